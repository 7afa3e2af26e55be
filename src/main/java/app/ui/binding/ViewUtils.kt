/*
 * Data-binding adapters that let layout XML set four things on a view: visibility from a boolean,
 * a rounded bordered background, a debounced click handler and a text colour. Each one passes its
 * values on to a View extension or a plain setter.
 */
@file:JvmName("ViewUtils")

package app.ui.binding

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.cache.util.setDebouncedClick
import app.cache.util.setRadiusBorderBackground

@BindingAdapter("visibleBoolean")
fun setVisible(view: View, isVisible: Boolean) {
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Because requireAll is false, attributes left out of the layout arrive as defaults. Unset Int
 * values are 0, and an unset backgroundColor is null.
 */
@BindingAdapter(
    value = ["cornerRadius", "strokeWidth", "strokeColor", "backgroundColor"],
    requireAll = false
)
fun applyPadding(
    view: View,
    corners: Int,
    strokeWidth: Int,
    strokeColorResource: Int,
    backgroundColorResource: Int?
) {
    view.setRadiusBorderBackground(
        corners,
        strokeWidth,
        strokeColorResource,
        backgroundColorResource
    )
}

@BindingAdapter("clickDebounced")
fun setOnClickDebounced(view: View, onClickListener: View.OnClickListener) {
    view.setDebouncedClick {
        onClickListener.onClick(it)
    }
}

/**
 * A colour string takes precedence over a resource id. The string must be in a format
 * Color.parseColor accepts, such as #FF0000, or it throws IllegalArgumentException. When neither
 * attribute is set, the text colour is left unchanged.
 */
@BindingAdapter(
    value = ["textColor", "textColorResource"],
    requireAll = false
)
fun setTextColorValue(
    view: TextView,
    color: String?,
    colorResource: Int?
) {
    if (color != null) {
        view.setTextColor(Color.parseColor(color))
    } else if (colorResource != null) {
        view.setTextColor(view.resources.getColor(colorResource))
    }
}
