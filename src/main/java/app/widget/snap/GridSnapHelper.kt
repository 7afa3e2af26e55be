package app.widget.snap

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.fenvolin.basemodule.widget.pagerlayoutmanager.PagerGridLayoutManager

/**
 * 分页网格停在整页上：松手后滑到最近的一页，快速滑动时滑到前后一页
 */
class GridSnapHelper : SnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray =
        intArrayOf((layoutManager as PagerGridLayoutManager).distanceToPageOf(layoutManager.getPosition(targetView)), 0)

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? =
        (layoutManager as PagerGridLayoutManager).nearestPageView()

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int =
        (layoutManager as PagerGridLayoutManager).snapPosition(velocityX)
}
