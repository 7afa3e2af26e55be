/*
 * Shows a caller-supplied view inside a frame container: the Builder hands the view to the dialog,
 * and bindView attaches it before the base class binding runs.
 */
package app.dialog2

import android.view.View
import android.view.ViewGroup

import com.fenvolin.basemodule.R

import app.ui.binding.FrameLayoutBinding

class CustomDialog : BaseDialogFragment<FrameLayoutBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_custom
    }

    private var contentView: View? = null

    override fun bindView(view: View) {
        // The view is detached from any earlier parent because a View may have only one; a null
        // view leaves the container empty.
        if (contentView != null) {
            if (contentView!!.parent != null) {
                val parent = contentView!!.parent as ViewGroup
                parent.removeView(contentView)
            }
            mBinding!!.container.addView(contentView)
        }
        super.bindView(view)
    }

    fun setContentView(contentView: View?) {
        this.contentView = contentView
    }


    /**
     * CustomDialog 建造者
     */
    class Builder : BaseDialogFragment.Builder() {

        private var contentView: View? = null
        override fun create(): CustomDialog {
            val dialog = CustomDialog()
            dialog.setContentView(contentView)
            return dialog
        }

        fun setContentView(contentView: View?): Builder {
            this.contentView = contentView
            return this
        }

    }
}
