/*
 * Builds an alert dialog with an optional icon, title, content, custom view and up to two buttons.
 * The chained setters only store values, either called directly or copied in by Builder.create,
 * and bindView turns them into views later. bindView shows or hides each part depending on which
 * values are present, then uses getButtonCount to decide whether the button row, its divider and
 * its separator line appear. Both buttons share one click sequence: optional dismiss, then the
 * stored action, then the ButtonClickListener. Setters only take effect if called before the view
 * is bound.
 */
package app.dialog2

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import app.ui.binding.DialogBinding

import coil.load

import com.fenvolin.basemodule.R

class CommonAlertDialog : BaseDialogFragment<DialogBinding>() {

    private var icon: Drawable? = null
    private var iconUrl: String? = null
    private var title: String? = null
    private var content: String? = null
    private var negativeText: String? = null
    /**
     * Defaults to a non-empty label, so a dialog with no button texts set still counts one button,
     * the positive one.
     */
    private var positiveText: String = "确定"
    private var customView: View? = null
    private var negativeAction: ((View) -> Unit)? = null
    private var positiveAction: ((View) -> Unit)? = null
    private var listener: ButtonClickListener? = null
    /**
     * When true, either button dismisses the dialog before any of its callbacks run.
     */
    private var dismissOnClick: Boolean = true
    override fun getLayoutId(): Int {
        return R.layout.dialog_common_alert
    }


    fun isDismissOnClick(): Boolean {
        return dismissOnClick
    }

    fun getNegativeAction(): ((View) -> Unit)? {
        return negativeAction
    }

    fun getPositiveAction(): ((View) -> Unit)? {
        return positiveAction
    }

    fun setListener(buttonClick: ButtonClickListener?): CommonAlertDialog {
        this.listener = buttonClick
        return this
    }

    fun setDismissOnClick(clickButtonDismiss: Boolean): CommonAlertDialog {
        this.dismissOnClick = clickButtonDismiss
        return this
    }

    fun setContent(content: String): CommonAlertDialog {
        this.content = content
        return this
    }

    fun setCustomView(customView: View?): CommonAlertDialog {
        this.customView = customView
        return this
    }

    fun setIcon(iconDrawableRes: Drawable?): CommonAlertDialog {
        this.icon = iconDrawableRes
        return this
    }

    fun setIconUrl(iconUrl: String?): CommonAlertDialog {
        this.iconUrl = iconUrl
        return this
    }

    fun setNegativeText(negativeBtn: String): CommonAlertDialog {
        this.negativeText = negativeBtn
        return this
    }

    fun setPositiveText(positiveBtn: String): CommonAlertDialog {
        this.positiveText = positiveBtn
        return this
    }

    fun setTitle(title: String): CommonAlertDialog {
        this.title = title
        return this
    }

    override fun getDefaultTag(): String {
        return "CommonAlertDialog"
    }


    override fun bindView(view: View) {
        super.bindView(view)
        // A non-empty URL takes precedence over a drawable, and Coil loads it into the image view
        // asynchronously. With neither set, the icon view is removed from layout.
        if (!TextUtils.isEmpty(iconUrl)) {
            mBinding!!.ivIcon.visibility = View.VISIBLE
            mBinding!!.ivIcon.load(iconUrl)
        } else if (icon != null) {
            mBinding!!.ivIcon.visibility = View.VISIBLE
            mBinding!!.ivIcon.setImageDrawable(icon)
        } else {
            mBinding!!.ivIcon.visibility = View.GONE
        }
        // TextUtils.isEmpty treats null and "" alike, so setting an empty title hides it just as
        // leaving it unset does; the content check below works the same way.
        if (!TextUtils.isEmpty(title)) {
            mBinding!!.tvTitle.visibility = View.VISIBLE
            mBinding!!.tvTitle.text = title
        } else {
            mBinding!!.tvTitle.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(content)) {
            mBinding!!.tvContent.visibility = View.VISIBLE
            mBinding!!.tvContent.text = content
        } else {
            mBinding!!.tvContent.visibility = View.GONE
        }
        if (customView != null) {
            mBinding!!.llBtnContainer.visibility = View.VISIBLE
            (customView!!.parent as? ViewGroup)?.removeView(customView)
            mBinding!!.llBtnContainer.addView(customView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            mBinding!!.llBtnContainer.visibility = View.GONE
        }

        // The row layout follows the number of non-empty button texts. Example: negativeText null
        // and positiveText at its default gives 1, so the separator line shows, the divider
        // between buttons is hidden and tvNegative is gone. This runs after the custom-view step
        // and sets llBtnContainer visibility again.
        when (getButtonCount()) {
            2 -> {
                mBinding!!.vBtnDivider.visibility = View.VISIBLE
                mBinding!!.vBtnLine.visibility = View.VISIBLE
                mBinding!!.llBtnContainer.visibility = View.VISIBLE
            }
            1 -> {
                mBinding!!.vBtnLine.visibility = View.VISIBLE
                mBinding!!.vBtnDivider.visibility = View.GONE
                mBinding!!.llBtnContainer.visibility = View.VISIBLE
                if (TextUtils.isEmpty(positiveText)) {
                    mBinding!!.tvPositive.visibility = View.GONE
                }
                if (TextUtils.isEmpty(negativeText)) {
                    mBinding!!.tvNegative.visibility = View.GONE
                }
            }
            else -> {
                mBinding!!.vBtnLine.visibility = View.GONE
                mBinding!!.llBtnContainer.visibility = View.GONE
            }
        }
        // Both labels are set even when a button is hidden; null becomes an empty string.
        mBinding!!.tvNegative.text = getTextOrEmpty(negativeText)
        mBinding!!.tvPositive.text = getTextOrEmpty(positiveText)
        // Dismissal happens before the callbacks, so they run while the dialog is closing; the
        // stored action is invoked before the listener.
        mBinding!!.tvNegative.setOnClickListener { view ->
            if (isDismissOnClick()) {
                dismiss()
            }
            getNegativeAction()?.invoke(view)
            listener?.onNegativeClick(view)
        }
        mBinding!!.tvPositive.setOnClickListener { view ->
            if (isDismissOnClick()) {
                dismiss()
            }
            getPositiveAction()?.invoke(view)
            listener?.onPositiveClick(view)
        }
    }

    /**
     * 接口
     */
    interface ButtonClickListener {

        /**
         * 当点击否定按钮的时候触发
         */
        fun onNegativeClick(view: View)

        /**
         * 当点击肯定按钮的时候触发
         */
        fun onPositiveClick(view: View)
    }

    /**
     * Counts the non-empty labels, giving 0 to 2. Example: negativeText "Cancel" with positiveText
     * "" gives 1.
     */
    fun getButtonCount(): Int {
        var count = 0
        if (!TextUtils.isEmpty(negativeText)) {
            count++
        }
        if (!TextUtils.isEmpty(positiveText)) {
            count++
        }
        return count
    }

    /**
     * Maps both null and "" to "", so the non-null assertion is only reached for a non-empty
     * string.
     */
    private fun getTextOrEmpty(text: String?): String {
        return if (TextUtils.isEmpty(text)) {
            ""
        } else text!!
    }


    /**
     * AlertDailog 建造者
     */
    class Builder : BaseDialogFragment.Builder() {

        private var icon: Drawable? = null
        private var iconUrl: String? = null
        private var title: String? = null
        private var content: String? = null
        private var negativeText: String? = null
        private var positiveText: String? = null
        private var customView: View? = null
        private var listener: ButtonClickListener? = null
        private var dismissOnClick: Boolean = true
        /**
         * Copies the builder fields into a new dialog. title, content, negativeText and
         * positiveText must all be set to non-null values first, because each !! throws
         * NullPointerException otherwise.
         */
        override fun create(): CommonAlertDialog {
            val dialog = CommonAlertDialog()
            dialog.setTitle(title!!)
            dialog.setContent(content!!)
            dialog.setIconUrl(iconUrl)
            dialog.setIcon(icon)
            dialog.setCustomView(customView)
            dialog.setDismissOnClick(dismissOnClick)
            dialog.setNegativeText(negativeText!!)
            dialog.setPositiveText(positiveText!!)
            dialog.setListener(listener)
            return dialog
        }

        /**
         * Passes position 1 and a wrap-content width to the base builder for every dialog it
         * creates.
         */
        override fun init() {
            setPosition(1)
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        fun setListener(listener: ButtonClickListener?): Builder {
            this.listener = listener
            return this
        }

        fun setContent(content: String?): Builder {
            this.content = content
            return this
        }

        fun setNegativeText(negativeText: String?): Builder {
            this.negativeText = negativeText
            return this
        }

        fun setPositiveText(positiveText: String?): Builder {
            this.positiveText = positiveText
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

    }

}
