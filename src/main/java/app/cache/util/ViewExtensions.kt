/*
 * Extension helpers for Views: dp-to-pixel conversion delegated to AppUtils, click listeners with
 * an optional 500 ms debounce, margin setting, and background builders that make a new
 * GradientDrawable on every call. Colors are taken as ints or as strings parsed by
 * Color.parseColor. setRadiusBorderBackground resolves color resources and forwards them to
 * radiusBgWithBorder, which converts its radius from dp.
 */
package app.cache.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

fun Int.dpToPx(): Int = AppUtils.dpToPx(this)

fun dpToPx(dp: Int): Float = AppUtils.dpToPx(dp).toFloat()

fun View.click(action: (View) -> Unit) {
    setOnClickListener {
        action.invoke(it)
    }
}

fun View.margin(leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int): View {
    // The cast throws ClassCastException unless the layout params are MarginLayoutParams, and the
    // margins are applied as raw pixels, not dp.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.leftMargin = leftMargin
    params.topMargin = topMargin
    params.rightMargin = rightMargin
    params.bottomMargin = bottomMargin
    layoutParams = params
    return this
}

fun View.radiusBg(color: Int, radius: Int) {
    val gradientDrawable = GradientDrawable();
    //背景颜色
    gradientDrawable.setColor(color);
    //四个角的弧度
    gradientDrawable.cornerRadius = radius.dpToPx().toFloat();
    background = gradientDrawable
}

fun View.radiusBg(color: String, radius: Int) {
    val gradientDrawable = GradientDrawable();
    //背景颜色
    gradientDrawable.setColor(Color.parseColor(color));
    //四个角的弧度
    gradientDrawable.cornerRadius = radius.dpToPx().toFloat();
    background = gradientDrawable
}

fun View.radiusBgWithBorder(radius: Int, backgroundColor: Int, borderColor: Int, borderWidth: Int?) {
    val gradientDrawable = GradientDrawable();
    //背景颜色
    gradientDrawable.setColor(backgroundColor);
    //边框颜色
    val border = borderWidth ?: 1.dpToPx()
    gradientDrawable.setStroke(border, borderColor);
    //四个角的弧度
    gradientDrawable.cornerRadius = radius.dpToPx().toFloat();
    background = gradientDrawable
}

fun View.ringBg(backgroundColor: Int, strokeColor: Int, size: Int, strokeWidth: Int) {
    val gradientDrawable = GradientDrawable();
    gradientDrawable.shape = GradientDrawable.OVAL;
    //背景颜色
    gradientDrawable.setColor(backgroundColor);
    //边框颜色
    gradientDrawable.setStroke(strokeWidth, strokeColor)
    // Unlike radiusBg, size and strokeWidth are raw pixels; a square intrinsic size makes the oval
    // a circle.
    gradientDrawable.setSize(size, size)
    background = gradientDrawable
}

fun View.ringBg(bgColor: String, strokeColor: String, size: Int, strokeWidth: Int) {
    val gradientDrawable = GradientDrawable();
    gradientDrawable.shape = GradientDrawable.OVAL;
    //背景颜色
    gradientDrawable.setColor(Color.parseColor(bgColor))
    //边框颜色
    gradientDrawable.setStroke(strokeWidth, Color.parseColor(strokeColor))
    gradientDrawable.setSize(size, size)
    background = gradientDrawable
}

/**
 * 点击防抖：距上次触发不足 500ms 的点击被忽略
 */
fun View.setDebouncedClick(action: (View) -> Unit) {
    // Each call captures its own lastClickTime, so every view keeps a separate timer; starting at
    // 0 lets the first click through, a click 300 ms after an accepted one is dropped, and one 500
    // ms after fires.
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= 500) {
            lastClickTime = now
            action.invoke(it)
        }
    }
}

/**
 * 圆角边框背景，颜色均为资源 id，0 或 null 为透明
 */
fun View.setRadiusBorderBackground(radius: Int, borderWidth: Int, borderColorRes: Int, backgroundColorRes: Int?) {
    // borderWidth passes through unchanged, so here it is in pixels.
    val colorOf = { res: Int? -> if (res == null || res == 0) Color.TRANSPARENT else ContextCompat.getColor(context, res) }
    radiusBgWithBorder(radius, colorOf(backgroundColorRes), colorOf(borderColorRes), borderWidth)
}
