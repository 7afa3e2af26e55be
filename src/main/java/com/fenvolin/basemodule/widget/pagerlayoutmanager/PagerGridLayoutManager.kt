/*
 * Lays items out page by page, with pages placed side by side. Each page is rows by columns cells
 * and exactly as wide as the RecyclerView. A single horizontal pixel offset holds the scroll
 * state. fill rebuilds the visible cells from that offset after every layout or scroll, and
 * selectPage turns it into a page index for the listener. snapPosition, distanceToPageOf and
 * nearestPageView let callers align scrolling to page starts.
 */
package com.fenvolin.basemodule.widget.pagerlayoutmanager

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向分页的网格：每页 rows 行 columns 列，页宽等于列表宽度，按页回调页数和当前页
 */
class PagerGridLayoutManager(private val rows: Int, private val columns: Int, private val orientation: Int) :
    RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    private var pageListener: PageListener? = null
    private var offset = 0
    private var pageCount = 0
    private var currentPage = -1
    private var cellHeight = 0

    /**
     * Items per page. rows and columns must be positive, or the divisions below throw.
     */
    private val pageSize get() = rows * columns

    fun setPageListener(listener: PageListener?) {
        pageListener = listener
        // A listener set after the first layout still learns the page count at once.
        if (pageCount > 0) listener?.onPageSizeChanged(pageCount)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally(): Boolean = orientation == HORIZONTAL

    override fun isAutoMeasureEnabled(): Boolean = false

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        val width = View.MeasureSpec.getSize(widthSpec)
        cellHeight = 0
        // When the height is not fixed, the first item, measured at one column's width, sets the
        // cell height. The view is then rows cells tall: for example, 90 px cells with 2 rows give
        // 180.
        if (itemCount > 0 && View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY) {
            val child = recycler.getViewForPosition(0)
            measureCell(child, width)
            cellHeight = getDecoratedMeasuredHeight(child)
            recycler.recycleView(child)
        }
        val height = if (cellHeight > 0) cellHeight * rows else View.MeasureSpec.getSize(heightSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Ceiling division. With 10 items and 8 per page, (10 + 7) / 8 = 2 pages; 0 items gives 0
        // pages.
        val pages = (itemCount + pageSize - 1) / pageSize
        if (pages != pageCount) {
            pageCount = pages
            pageListener?.onPageSizeChanged(pages)
        }
        offset = offset.coerceIn(0, maxOffset())
        fill(recycler)
        selectPage()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Only the part of dx that keeps the offset within 0..maxOffset is applied and returned,
        // which tells RecyclerView the edge was reached. For example, offset 700, max 720 and dx
        // 50 consume 20.
        val consumed = (offset + dx).coerceIn(0, maxOffset()) - offset
        offset += consumed
        fill(recycler)
        selectPage()
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        // Jumps to the start of the position's page. With 8 per page and width 360, position 13
        // gives 1 × 360 = 360.
        offset = (position / pageSize * width).coerceIn(0, maxOffset())
        requestLayout()
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF =
        PointF((targetPosition / pageSize * width - offset).toFloat(), 0f)

    /**
     * 滑到 position 所在页的起点还需的距离
     */
    fun distanceToPageOf(position: Int): Int = position / pageSize * width - offset

    /**
     * 离当前偏移最近的一页（速度不为零时按方向取前后一页）的第一项
     */
    fun snapPosition(velocity: Int): Int {
        if (width == 0 || itemCount == 0) return RecyclerView.NO_POSITION
        // Positive velocity picks the page after the one the offset falls in, negative picks that
        // page itself. Zero rounds to the nearest page: offset 200 at width 360 gives (200 + 180)
        // / 360 = 1.
        val page = when {
            velocity > 0 -> offset / width + 1
            velocity < 0 -> offset / width
            else -> (offset + width / 2) / width
        }
        return page.coerceIn(0, pageCount - 1) * pageSize
    }

    /**
     * 离当前偏移最近那一页上已摆放的一个 View
     */
    fun nearestPageView(): View? {
        val page = snapPosition(0) / pageSize
        return (0 until childCount).mapNotNull { getChildAt(it) }.firstOrNull { getPosition(it) / pageSize == page }
    }

    /**
     * Zero with one or no pages, so scrolling stays at zero.
     */
    private fun maxOffset(): Int = ((pageCount - 1) * width).coerceAtLeast(0)

    private fun measureCell(child: View, width: Int) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width / columns, View.MeasureSpec.EXACTLY)
        val heightSpec = if (cellHeight > 0) View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        child.measure(widthSpec, heightSpec)
    }

    private fun fill(recycler: RecyclerView.Recycler) {
        // Each pass detaches every view and re-adds only the visible ones, so nothing but offset
        // carries over between passes.
        detachAndScrapAttachedViews(recycler)
        if (width == 0) return
        val cellWidth = width / columns
        val rowHeight = if (cellHeight > 0) cellHeight else height / rows
        for (position in 0 until itemCount) {
            val index = position % pageSize
            // Page start plus column minus scroll. With width 360, 4 columns and 8 per page at
            // offset 0, position 13 is index 5, column 1, so left = 360 + 90 = 450, which is off
            // screen.
            val left = position / pageSize * width + index % columns * cellWidth - offset
            if (left + cellWidth <= 0 || left >= width) continue
            val child = recycler.getViewForPosition(position)
            addView(child)
            measureCell(child, width)
            val top = index / columns * rowHeight
            layoutDecorated(child, left, top, left + cellWidth, top + rowHeight)
        }
    }

    private fun selectPage() {
        if (width == 0 || pageCount == 0) return
        // The page holding the offset after rounding becomes current; the listener hears only
        // changes.
        val page = (offset + width / 2) / width
        if (page != currentPage) {
            currentPage = page
            pageListener?.onPageSelect(page)
        }
    }

    interface PageListener {
        fun onPageSizeChanged(pageSize: Int)

        fun onPageSelect(pageIndex: Int)
    }

    companion object {
        const val VERTICAL = 0
        const val HORIZONTAL = 1
    }
}
