/*
 * Pages through a list of guide images, one drawable resource id per page. instantiateItem
 * inflates a page, sets its image and adds it to the container, and destroyItem removes it again.
 * Only the last page shows the confirm button, which runs the listener given to
 * setOnBtnClickListner.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.fenvolin.zigongbus.R

class GuidePagerAdapter : PagerAdapter {
    var dataList: MutableList<Int>? = null
    private var onBtnClickListener: View.OnClickListener? = null

    constructor(mData: MutableList<Int>?) {
        this.dataList = mData
    }

    /**
     * The listener is read when a page is instantiated, so set it before the pager builds pages;
     * pages already built keep the listener they had.
     */
    fun setOnBtnClickListner(onBtnClickListner: View.OnClickListener?) {
        this.onBtnClickListener = onBtnClickListner
    }

    override fun getCount(): Int {
        return dataList?.size ?: 0
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as the page key.
        return view === o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val resId: Int = dataList!![position]
        // 获取布局View
        val layoutView = LayoutInflater.from(context).inflate(R.layout.item_guide_page, container, false)
        // 获取布局中的控件
        val ivGuide = layoutView.findViewById<ImageView>(R.id.iv_guide)
        val btnNext = layoutView.findViewById<Button>(R.id.btn_confirm_open)
        // 填充数据
        ivGuide.setImageResource(resId)
        // With three images, the button shows only at position 2.
        btnNext.visibility = if (position == dataList!!.size - 1) View.VISIBLE else View.GONE
        btnNext.setOnClickListener(onBtnClickListener)
        container.addView(layoutView)
        return layoutView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

}
