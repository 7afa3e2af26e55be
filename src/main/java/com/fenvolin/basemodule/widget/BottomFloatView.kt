/*
 * Paints its own white background with a soft drop shadow, shaped as a flat bar whose top edge
 * rises into a rounded bump at the horizontal centre. The Path is rebuilt on every draw from the
 * current width and height, and the children are drawn over it afterwards.
 */
package com.fenvolin.basemodule.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout

import app.cache.util.dpToPx

class BottomFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()

    init {
        // 设置阴影
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint.setShadowLayer(10f, 0f, 5f, -0x333334)
        // A LinearLayout skips onDraw unless this is turned off, so without it the shape would
        // never be painted.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas?) {
        // 构造一个Path对象
        val path = Path()

        val halfWidth = width / 2.toFloat()
        val offset = halfWidth - dpToPx(20)
        val centerY = dpToPx(22)
        path.moveTo(0f, centerY)
        path.lineTo(offset, centerY)


        // 平滑曲线函数
        path.quadTo(halfWidth - dpToPx(24), centerY, halfWidth - dpToPx(20), centerY - dpToPx(8))

        // The bump spans 20dp on each side of centre, and its control points sit just above the
        // view's top edge.
        path.cubicTo(halfWidth - dpToPx(10), dpToPx(-2), halfWidth + dpToPx(10), dpToPx(-2), halfWidth + dpToPx(20), centerY - dpToPx(8))

        path.quadTo(halfWidth + dpToPx(24), centerY, width - offset, centerY)

        path.lineTo(width.toFloat(), centerY)
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(0f, height.toFloat())

        canvas?.drawPath(path, paint)

        super.onDraw(canvas)
    }
}
