package com.fenvolin.usercenter.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that passes each scroll change on to one listener, so the screen can react to how
 * far it is scrolled.
 */
class CustomScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private var onScrollListener: OnScrollListener? = null

    fun setOnScrollLister(listener: OnScrollListener?) {
        onScrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollListener?.onScrollChanged(l, t, oldl, oldt)
    }

    interface OnScrollListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
