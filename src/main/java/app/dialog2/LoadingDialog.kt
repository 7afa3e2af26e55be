/*
 * Shows a fixed-size loading dialog with a label and a continuously spinning image. The size is
 * set in onCreate, the label and rotation start once the view exists, and the animation is cleared
 * when the view is destroyed. The Builder only carries an optional label.
 */
package app.dialog2

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import com.fenvolin.basemodule.R

import app.cache.util.AppUtils
import app.ui.binding.LoadingBinding

class LoadingDialog : BaseDialogFragment<LoadingBinding>() {

    /**
     * Default label, kept when the builder was given none.
     */
    private var loadingText: String = "加载中"
    override fun getLayoutId(): Int {
        return R.layout.dialog_common_loading
    }

    fun setLoadingText(title: String) {
        this.loadingText = title
    }

    /**
     * LoadingDialog 建造者
     */
    class Builder : BaseDialogFragment.Builder() {

        private var loadingText: String? = null

        override fun create(): LoadingDialog {
            val dialog = LoadingDialog()
            // Only a label actually set on the builder replaces the default.
            if (loadingText != null) {
                dialog.setLoadingText(loadingText!!)
            }
            return dialog
        }

        fun setLoadingText(title: String): Builder {
            this.loadingText = title
            return this
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width and height are both 140 dp converted to pixels, giving a square dialog.
        setWidth(AppUtils.dpToPx(140))
        setHeight(AppUtils.dpToPx(140))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding!!.tvTitle.text =loadingText
        //设置动画
        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        //设置插入器，LinearInterpolator为线性，即匀速转动
        animation.interpolator = LinearInterpolator()
        //无限次数循环
        animation.repeatCount = -1
        //设置动画执行的时间，1000毫秒
        animation.duration = 1000
        animation.fillAfter = true
        mBinding!!.image.startAnimation(animation)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the endless rotation once the view is torn down.
        mBinding!!.image.clearAnimation()
    }
}
