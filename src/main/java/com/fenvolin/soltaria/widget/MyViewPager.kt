/*
 * Sizes the pager to its tallest child view instead of the height it is given.
 */
package com.fenvolin.soltaria.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

class MyViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Each child is measured against the parent's specs, and the largest measured height becomes
     * an EXACTLY spec passed to super. For children of 300 and 450 px the pager gets 450; with no
     * children it gets 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            val lp = child.layoutParams as ViewGroup.LayoutParams
            //会重新计算孩子的widthMeasureSpec和heightMeasureSpec
            child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width), getChildMeasureSpec(heightMeasureSpec, 0, lp.height))

            val h: Int = child.measuredHeight

            if (h > height) height = h
        }


        //更新高度，用新测量的高度值(每次布局切换都会来测量)，更新为最终的高度值

        //创建heightMeasureSpec
        val hms = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        setMeasuredDimension(widthMeasureSpec, hms)
        super.onMeasure(widthMeasureSpec, hms)
    }

}
