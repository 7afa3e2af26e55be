/*
 * A ViewPager whose touch paging can be switched off. When noScroll is true, which is the default,
 * touches go to the normal ViewPager handling. When it is false, touches are neither handled nor
 * intercepted, so pages change only through setCurrentItem.
 */
package com.fenvolin.basemodule.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * A null context throws here because of the !! operator.
 */
class NoScrollViewPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {

    private var noScroll = true
    fun setNoScroll(noScroll:Boolean){
        this.noScroll = noScroll
    }
    override fun onTouchEvent(arg0: MotionEvent): Boolean {
return if (noScroll){
    super.onTouchEvent(arg0)
}else{
    false
}

    }

    override fun onInterceptTouchEvent(arg0: MotionEvent): Boolean {
        return if (noScroll){
            super.onInterceptTouchEvent(arg0)
        }else{
            false
        }

    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y)
    }
}
