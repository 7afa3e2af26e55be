/*
 * Shows travel history rows with start and end addresses, optionally collapsed to the first
 * maxVisible entries. setHistories and toggleExpanded both trigger a full refresh. getItemCount
 * derives the visible count from the list and the expanded flag.
 */
package app.rentevo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.model.TravelHistory

class TravelHistoryAdapter(
    histories: List<TravelHistory>? = null,
    private var maxVisible: Int = 3
) : RecyclerView.Adapter<TravelHistoryAdapter.HistoryViewHolder>() {

    private var onItemClickListener: ((View, Int) -> Unit)? = null
    /**
     * Starts expanded, so the full list shows until toggleExpanded is first called.
     */
    private var expanded: Boolean = true
    private var histories: List<TravelHistory>? = histories

    fun getHistory(position: Int): TravelHistory {
        return histories!![position]
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = getHistory(position)
        holder.getStartView().text = item.startPosition
        holder.getEndView().text = item.endPosition
        // The position captured at bind time is passed to the listener. A listener must be set
        // before any row is clicked, because it is dereferenced with !!.
        holder.itemView.setOnClickListener {
            onItemClickListener!!.invoke(it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.plan_history_item, parent, false)
        return HistoryViewHolder(inflate)
    }

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val startView: TextView = itemView.findViewById(R.id.address_start)
        private val endView: TextView = itemView.findViewById(R.id.address_end)

        fun getStartView(): TextView {
            return startView
        }

        fun getEndView(): TextView {
            return endView
        }

    }

    fun setHistories(histories: List<TravelHistory>?) {
        this.histories = histories
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((View, Int) -> Unit)?) {
        onItemClickListener = listener
    }

    fun toggleExpanded() {
        expanded = !expanded
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list gives 0. When collapsed, the count is capped: with maxVisible 3, 5 entries
        // show 3 and 2 entries show 2.
        return histories?.run {
            if (!expanded) {
                size.coerceAtMost(maxVisible)
            } else {
                size
            }
        } ?: 0
    }
}
