/*
 * Shows a list of text options in a RecyclerView, with an optional title and a cancel button, and
 * reports the tapped option's position to a listener. Values are stored by chained setters, called
 * directly or by Builder.create. bindView later builds a SelectAdapter from the items, the warning
 * entries and the optional color. Tapping an option or cancel dismisses the dialog, but only an
 * option tap calls the listener.
 */
package app.dialog2

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenvolin.basemodule.R

import app.dialog.SelectAdapter
import app.ui.binding.ItemsDialogBinding

class SimpleSelectDialog : BaseDialogFragment<ItemsDialogBinding>() {
    private var title: String? = null
    private var items: List<String>? = null
    private var onSelectItemListener: OnSelectItemListener? = null
    private var warningActions: List<String>? = null
    /**
     * Optional color handed to the adapter as selectedColor; null is passed through unchanged.
     */
    private var color: Int? = null
    private var adapter: SelectAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_simple_select
    }

    /**
     * 设置对话框点击事件
     *
     * @param onSelectItemListener
     */
    fun setOnSelectItemListener(onSelectItemListener: OnSelectItemListener?): SimpleSelectDialog {
        this.onSelectItemListener = onSelectItemListener
        return this
    }

    fun setTitle(title: String?): SimpleSelectDialog {
        this.title = title
        return this
    }

    fun setWarningActions(warningActions: List<String>?): SimpleSelectDialog {
        this.warningActions = warningActions
        return this
    }


    override fun bindView(view: View) {
        super.bindView(view)
        // A new layout manager and adapter are created on each bind, so the list shows the values
        // stored at that moment.
        mBinding!!.rvItems.layoutManager = LinearLayoutManager(requireContext())
        // toMutableList copies the lists, so later changes to the caller's lists do not reach the
        // adapter. A null list stays null.
        adapter = SelectAdapter(items?.toMutableList(), warningActions?.toMutableList(), selectedColor = color)
        mBinding!!.rvItems.adapter = adapter
        // The dialog is dismissed before onSelect runs. With a null listener, a tap only closes
        // the dialog.
        adapter!!.setOnItemClickListener { _, position ->
            dismiss()
            onSelectItemListener?.onSelect(position)
        }
        // The title and its divider appear and disappear together; a null or empty title hides
        // both.
        if (!TextUtils.isEmpty(title)) {
            mBinding!!.tvTitle.text = title
            mBinding!!.tvTitle.visibility = View.VISIBLE
            mBinding!!.vDivider.visibility = View.VISIBLE
        } else {
            mBinding!!.tvTitle.visibility = View.GONE
            mBinding!!.vDivider.visibility = View.GONE
        }

        // Cancel only dismisses, so onSelect is not called.
        mBinding!!.cancelButton.setOnClickListener { dismiss() }
    }

    fun setItems(actions: List<String>?): SimpleSelectDialog {
        this.items = actions
        return this
    }
    fun setColor(color: Int?): SimpleSelectDialog {
        this.color = color
        return this
    }

    override fun getDefaultTag(): String {
        return "SimpleSelectDialog"
    }

    /**
     * 接口
     */
    interface OnSelectItemListener {

        /**
         * 当点击选项的时候触发
         *
         */
        fun onSelect(position: Int)
    }

    /**
     * SimpleSelectDialog 建造者
     */
    class Builder : BaseDialogFragment.Builder() {
        private var title: String? = null
        private var items: List<String>? = null
        private var warningActions: List<String>? = null
        private var listener: OnSelectItemListener? = null
        private var color: Int? = null

        /**
         * Copies all builder values. None is required, because every dialog setter used here
         * accepts null.
         */
        override fun create(): SimpleSelectDialog {
            val dialog = SimpleSelectDialog()
            dialog.setItems(items)
            dialog.setTitle(title)
            dialog.setWarningActions(warningActions)
            dialog.setColor(color)
            dialog.setOnSelectItemListener(listener)
            return dialog
        }

        /**
         * Passes position 3 and a full-width layout to the base builder.
         */
        override fun init() {
            setPosition(3)
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        }

        fun setColor(color: Int?): Builder {
            this.color = color
            return this
        }

        fun setItems(items: List<String>?): Builder {
            this.items = items
            return this
        }

        fun setOnSelectItemListener(listener: OnSelectItemListener?): Builder {
            this.listener = listener
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setWarningActions(warningActions: List<String>?): Builder {
            this.warningActions = warningActions
            return this
        }
    }
}
