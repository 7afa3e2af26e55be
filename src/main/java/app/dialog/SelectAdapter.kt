/*
 * Lists strings in a RecyclerView and paints each one in a highlight colour when it is in the
 * selected list, or in a default text colour otherwise. Taps on an item's text go to one optional
 * listener along with the item's position. The Context is taken from the RecyclerView on attach,
 * and both view creation and binding need it, so the adapter must be attached before it binds. On
 * detach both lists are cleared and dropped. This also empties the caller's own lists, since the
 * adapter holds the same objects, and afterwards the adapter reports zero items.
 */
package app.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.basemodule.R

class SelectAdapter(
    private var items: MutableList<String>?,
    private var selectedItems: MutableList<String>?,
    private var selectedColor: Int?
) : RecyclerView.Adapter<SelectAdapter.ItemHolder>() {
    private var context: Context? = null

    /**
     * An empty item is never treated as selected. A null or empty selection list also returns
     * false.
     */
    fun isSelected(item: String): Boolean {
        return if (TextUtils.isEmpty(item)) {
            false
        } else {
            selectedItems != null && selectedItems!!.isNotEmpty() && selectedItems!!.contains(item)
        }
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val name = items!![position]
        holder.nameView.text = name
        val selected: Int
        // For selected items, selectedColor is used as a colour resource id when it is given, and
        // app_red otherwise. Unselected items use title_text_black.
        selected = if (isSelected(name)) {
            if (selectedColor == null) {
                context!!.resources.getColor(R.color.app_red)
            } else {
                context!!.resources.getColor(selectedColor!!)
            }
        } else {
            context!!.resources.getColor(R.color.title_text_black)
        }
        holder.nameView.setTextColor(selected)
        // The divider is hidden only under the last row. For example, with 3 items, position 2 has
        // no divider.
        holder.divider.visibility = if (position == items!!.size - 1) View.GONE else View.VISIBLE
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives clicks. The position is the one captured at bind time.
        holder.nameView.setOnClickListener {
            itemClickListener?.invoke(
                it,
                position
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.simple_select_dialog_item, parent, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (items != null) {
            items!!.clear()
            items = null
        }
        if (selectedItems != null) {
            selectedItems!!.clear()
            selectedItems = null
        }
        context = null
    }

    private var itemClickListener: ((view: View, position: Int) -> Unit)? = null

    fun setOnItemClickListener(listener: ((view: View, position: Int) -> Unit)?) {
        itemClickListener = listener
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val divider: View

        init {
            nameView = itemView.findViewById(R.id.tv_name)
            divider = itemView.findViewById(R.id.v_divider)
        }
    }
}
