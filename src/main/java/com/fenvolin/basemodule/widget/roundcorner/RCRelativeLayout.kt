/*
 * Clips itself and its children to a rounded rectangle through the view outline.
 */
package com.fenvolin.basemodule.widget.roundcorner

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout

/**
 * 圆角 RelativeLayout，子 View 按圆角裁剪
 */
class RCRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    fun setRadius(radius: Int) {
        // The outline is rebuilt from the view's current size each time, so the corners follow
        // later size changes; radius is in pixels.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        clipToOutline = true
    }

    fun setClipBackground(clipBackground: Boolean) {
        // false stops clipping while the provider stays set; true clips again to the current
        // outline.
        clipToOutline = clipBackground
    }
}
