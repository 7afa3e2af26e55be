/*
 * Dims a pressed view to half opacity from a touch listener.
 */
package app.common

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object ViewUtils {
    /**
     * 按下时半透明，松开或取消时恢复，点击事件照常分发
     */
    @SuppressLint("ClickableViewAccessibility")
    fun addClickEffect(view: View) {
        // This replaces any touch listener already set on the view, since a view keeps only one.
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
    }
}
