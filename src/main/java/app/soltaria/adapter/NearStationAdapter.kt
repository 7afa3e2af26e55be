/*
 * Binds each nearby-station row and builds its line views by hand: the first row in the list is
 * laid out as a detailed header and the rest as compact rows. convert picks the branch by item
 * position and sets the visibility of the views in both branches, because holders are recycled. It
 * then fills either a vertical list of line cards through addLineViews or a wrap of name tags
 * through addLineNameTags. The header's show-all/collapse state is a single adapter-wide flag; the
 * toggle click flips it and rebuilds the card list in place. Taps on a station row or a line card
 * open detail screens through ARouter with string extras.
 */
package app.soltaria.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.flexbox.FlexboxLayout
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.NearStationData
import com.fenvolin.soltaria.model.StationLineInfo
import com.fenvolin.soltaria.BR
import app.binding.BaseStationLineBinding
import app.binding.ItemNearbyStationBinding
import app.binding.SingleTextBinding
import app.busline.map.DistanceUtils
import app.location.LocationManager2

class NearStationAdapter(layoutResId: Int) :
    BaseQuickAdapter<NearStationData, BaseDataBindingHolder<ItemNearbyStationBinding>>(layoutResId) {

    // 展开状态管理
    private var isExpanded = false
    /**
     * Used only by addLineNameTags. With 20 lines, 18 tags are drawn and the 18th reads "...";
     * with exactly 18 lines, all 18 appear as names.
     */
    private val maxVisibleLines = 18  // 非头部站点最多显示的线路标签数

    /**
     * The lint warning is silenced for the getDrawable calls that load the expand and fold arrow.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(
        holder: BaseDataBindingHolder<ItemNearbyStationBinding>,
        item: NearStationData
    ) {
        // 绑定数据
        holder.dataBinding?.setVariable(BR.stationData, item)

        // 点击进入站点详情
        holder.dataBinding?.stationLayout?.setOnClickListener(StationDetailClickListener(item))

        // 计算并显示距离
        val distance = DistanceUtils.calculateDistance(
            LocationManager2.getLongitude(), LocationManager2.getLatitude(),
            item.longitude, item.latitude
        )
        // Distance from the device location in LocationManager2 to the station coordinates,
        // formatted by DistanceUtils. It is recomputed on every bind.
        holder.dataBinding?.distanceText?.text = DistanceUtils.formatDistance(distance)

        // 处理线路相关逻辑
        val lines = item.stationLineInfoDataList
        // Only position 0 gets the header layout, so the first station in the data is the one
        // shown in detail.
        val itemPosition = getItemPosition(item)

        if (itemPosition == 0) {
            // 第一个站点（头部）：显示详细信息
            holder.dataBinding?.headerLayout?.visibility = View.VISIBLE
            // Both branches set the distance color and the visibility of every toggled view,
            // because a holder last bound as the header may be reused for a compact row and vice
            // versa.
            holder.dataBinding?.distanceText?.setTextColor(context.resources.getColor(R.color.app_green))
            holder.dataBinding?.flexLines?.visibility = View.GONE

            // 根据线路数量控制显示
            if (lines.isNullOrEmpty()) {
                holder.dataBinding?.dividerView?.visibility = View.GONE
                holder.dataBinding?.linesContainer?.visibility = View.GONE
            } else {
                holder.dataBinding?.dividerView?.visibility = View.VISIBLE
                holder.dataBinding?.linesContainer?.visibility = View.VISIBLE
            }

            // 展开按钮处理
            val shouldShowExpand = lines?.size ?: 0 > 3
            // The expand row appears only when there are more than 3 lines, matching the 3 cards
            // shown when collapsed. With 4 lines it is visible; with 3 or none it is hidden.
            holder.dataBinding?.expandLayout?.visibility =
                if (shouldShowExpand) View.VISIBLE else View.GONE
            holder.dataBinding?.expandText?.text = if (isExpanded) "收起" else "展开全部"

            // 设置展开/收起图标
            val drawable = context.getDrawable(
                if (isExpanded) R.drawable.bus_live_icon_fold
                else R.drawable.bus_live_icon_expand
            )!!
            // setCompoundDrawables draws with the drawable's current bounds, so without setting
            // them to the intrinsic size the arrow would have empty bounds and not appear.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            holder.dataBinding?.expandText?.setCompoundDrawables(null, null, drawable, null)

            // 添加线路信息
            addLineViews(holder.dataBinding?.linesContainer, item)

            // 展开按钮点击事件
            holder.dataBinding?.expandLayout?.setOnClickListener {
                // Flipping the shared flag and rebuilding here updates this row directly, without
                // notifying the adapter; addLineViews then reads the new flag value.
                isExpanded = !isExpanded
                holder.dataBinding?.expandText?.text = if (isExpanded) "收起" else "展开全部"
                val drawable = context.getDrawable(
                    if (isExpanded) R.drawable.bus_live_icon_fold
                    else R.drawable.bus_live_icon_expand
                )!!
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.dataBinding?.expandText?.setCompoundDrawables(null, null, drawable, null)
                addLineViews(holder.dataBinding?.linesContainer, item)
            }
        } else {
            // 其他站点（非头部）：显示简略信息
            holder.dataBinding?.headerLayout?.visibility = View.GONE
            holder.dataBinding?.distanceText?.setTextColor(context.resources.getColor(R.color.text_normal_gray_2))
            holder.dataBinding?.expandLayout?.visibility = View.GONE
            holder.dataBinding?.linesContainer?.visibility = View.GONE

            // 根据线路数量控制显示
            if (lines.isNullOrEmpty()) {
                holder.dataBinding?.dividerView?.visibility = View.GONE
                holder.dataBinding?.flexLines?.visibility = View.GONE
            } else {
                holder.dataBinding?.dividerView?.visibility = View.VISIBLE
                holder.dataBinding?.flexLines?.visibility = View.VISIBLE
            }

            // 添加简化线路标签
            addLineNameTags(holder.dataBinding?.flexLines, item)
        }
    }

    /**
     * 添加详细线路信息视图
     * @param container 容器视图
     * @param item 站点数据
     */
    private fun addLineViews(container: LinearLayout?, item: NearStationData) {
        // 1. 清空现有子视图
        if (container != null && container.childCount > 0) {
            // Holders are recycled and inflation attaches to this container, so old cards must be
            // removed first or each rebind would append another set.
            container.removeAllViews()
        }

        // 2. 获取线路数据，空则直接返回
        val lines = item.stationLineInfoDataList
        // With no lines the container stays empty. Otherwise, collapsed shows the smaller of 3 and
        // the list size: 2 lines show 2 and 7 lines show 3. Expanded shows all 7.
        if (lines.isNullOrEmpty()) return

        // 3. 确定要显示的线路数量（展开/收起状态）
        val linesToShow = if (isExpanded) lines.size else 3.coerceAtMost(lines.size)

        // 4. 遍历并添加线路视图
        lines.forEach { line ->
            if (lines.indexOf(line) < linesToShow) {  // 按索引控制数量
                // Inflating with attachToParent true adds the card to the container directly, so
                // the returned binding is only used to set its data and click handler.
                val itemInfoBinder = DataBindingUtil.inflate<BaseStationLineBinding>(
                    LayoutInflater.from(container?.context),
                    R.layout.item_nearby_station_line,
                    container, true
                )
                itemInfoBinder.setVariable(BR.lineInfo, line)  // 绑定线路数据

                // 线路点击事件
                itemInfoBinder.root.setOnClickListener(
                    LineDetailClickListener(line, lines, linesToShow, container, item)
                )
            }
        }
    }

    /**
     * 添加简化线路标签视图
     * @param container 容器视图
     * @param item 站点数据
     */
    private fun addLineNameTags(container: FlexboxLayout?, item: NearStationData) {
        // 1. 清空现有子视图
        if (container != null && container.childCount > 0) {
            // Cleared for the same reason as the card list: recycled flexboxes would otherwise
            // accumulate tags.
            container.removeAllViews()
        }

        // 2. 获取线路数据，空则直接返回
        val stationLineInfos = item.stationLineInfoDataList
        if (stationLineInfos.isNullOrEmpty()) return

        // 3. 配置显示参数
        val isOverMaxLines = stationLineInfos.size > maxVisibleLines  // 是否超过最大显示数量
        // For example, 25 lines gives isOverMaxLines true and visibleCount 18.
        val visibleCount = stationLineInfos.size.coerceAtMost(maxVisibleLines) // 实际显示数量

        // 4. 遍历并添加线路标签
        stationLineInfos.forEach { line ->
            val index = stationLineInfos.indexOf(line)
            if (index < visibleCount) {  // 按索引控制数量
                // Each tag is a freshly inflated text view attached to the flexbox, so its text
                // and background are always set from scratch.
                val binding = DataBindingUtil.inflate<SingleTextBinding>(
                    LayoutInflater.from(container?.context),
                    R.layout.layout_tv_line_name,
                    container, true
                )
                binding.textView.text = line.lineName
                binding.textView.setBackgroundResource(R.drawable.bg_nearby_line_name)

                // 超过最大显示数量时，最后一个显示"..."
                if (index == visibleCount - 1 && isOverMaxLines) {
                    // The last visible slot gives up its line name to act as an overflow marker,
                    // so when there are more than 18 lines only 17 names appear.
                    binding.textView.text = "..."
                    binding.textView.setBackgroundResource(R.color.white) // 特殊背景
                }
            }
        }
    }

    // ----------------------- 内部类定义 -----------------------

    /**
     * 线路点击事件处理器
     * @param line 当前线路
     * @param lines 所有线路列表
     * @param linesToShow 显示数量
     * @param container 容器视图
     * @param station 当前站点
     */
    class LineDetailClickListener(
        private val line: StationLineInfo,
        private val lines: List<StationLineInfo>,
        linesToShow: Int,
        container: LinearLayout?,
        private val station: NearStationData
    ) :
        View.OnClickListener {
        /**
         * Opens the line detail route with the station id, the line name and a line id. The id is
         * positiveLineId, or negativeLineId when positiveLineId is null.
         */
        override fun onClick(v: View) {
            // 跳转到线路详情页面
            ARouter.getInstance().build("/bus_live/LineDetailActivity")
                .withString("station_id", station.stationId)
                .withString(
                    "line_name",
                    line.lineName
                ).withString("line_id", line.positiveLineId ?: line.negativeLineId).navigation()
        }

    }

    /**
     * 站点详情点击监听器
     * 处理站点点击事件，跳转到站点详情页面
     */
    class StationDetailClickListener(private val data: NearStationData) :
        View.OnClickListener {
        /**
         * Opens the station detail route with the station's id and name as string extras. convert
         * attaches this listener to the whole station layout.
         */
        override fun onClick(v: View) {
            // 跳转到站点详情页面
            ARouter.getInstance().build("/bus_live/StationDetailActivity")
                .withString("station_id", data.stationId)
                .withString("station_name", data.stationName)
                .navigation()
        }
    }
}
