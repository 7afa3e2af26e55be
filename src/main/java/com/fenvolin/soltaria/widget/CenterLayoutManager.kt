/*
 * Makes RecyclerView smooth scrolls end with the target item centred rather than merely visible.
 * smoothScrollToPosition starts a CenterSmoothScroller, whose distance calculation aligns the
 * item's centre with the centre of the visible box.
 */
package com.fenvolin.soltaria.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager : LinearLayoutManager {


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)


    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }




    // Scrolls so that the target view ends up centred in the parent
    class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        /**
         * Returns the box centre minus the view centre and ignores snapPreference. For a box of
         * 0..1000 and a view of 700..900 the result is 500 - 800 = -300, and both centres round
         * down through integer division.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return (layoutManager as? RecyclerView.SmoothScroller.ScrollVectorProvider)?.computeScrollVectorForPosition(targetPosition)
        }
    }
}
