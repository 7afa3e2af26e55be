/*
 * Binds a header card for each line at a station. Its texts come from the negative-direction
 * fields, and the card is colored by the stop count from the current station. Missing end-station
 * or next-station names fall back to a placeholder, and the next-station text gets a prefix.
 */
package app.soltaria.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.StationLineInfo
import app.binding.LineHeaderBinding
import com.chad.library.adapter.base.BaseQuickAdapter

class StationLineAdapter(layoutResId: Int) :
    BaseQuickAdapter<StationLineInfo, BaseDataBindingHolder<LineHeaderBinding>>(layoutResId) {

    override fun convert(
        holder: BaseDataBindingHolder<LineHeaderBinding>,
        item: StationLineInfo
    ) {
        holder.dataBinding?.lineNameText?.text = item.lineName
        // The text shown here comes from negativeEndStationName; a null or empty name shows the
        // placeholder.
        holder.dataBinding?.positiveDescText?.text =
            if (item.negativeEndStationName.isNullOrEmpty()) "暂无数据" else item.negativeEndStationName

        holder.dataBinding?.firstBusDescText?.text =
            item.negativeStopsFromCurrentStationText
        holder.dataBinding?.nextStationText?.text =
            if (item.negativeNextStationName.isNullOrEmpty()) "暂无数据" else "下一站 " + item.negativeNextStationName

        // Branches are matched in order. 0 gives the orange card with the signal icon hidden. -1
        // or any positive count, such as 3, gives green with the icon shown. Anything else, such
        // as -2, falls to gray with the icon hidden.
        when (item.negativeStopsFromCurrentStation) {
            0 -> {
                // Every branch sets the background, the text color and the icon visibility, so a
                // recycled card never keeps the previous line's styling.
                holder.dataBinding?.headerLayout?.setBackgroundResource(R.drawable.top_radius12_orange_bg)
                holder.dataBinding?.firstBusDescText?.setTextColor(
                    context.resources.getColor(R.color.app_orange)
                )
                holder.dataBinding?.signalIcon?.visibility = View.GONE
            }

            -1, in IntRange(1, Int.MAX_VALUE) -> {
                holder.dataBinding?.headerLayout?.setBackgroundResource(R.drawable.top_radius12_green_bg)
                holder.dataBinding?.firstBusDescText?.setTextColor(
                    context.resources.getColor(R.color.app_green)
                )
                holder.dataBinding?.signalIcon?.visibility = View.VISIBLE
            }

            else -> {
                holder.dataBinding?.headerLayout?.setBackgroundResource(R.drawable.top_radius12_gray_bg)
                holder.dataBinding?.firstBusDescText?.setTextColor(
                    context.resources.getColor(R.color.text_dark_gray)
                )
                holder.dataBinding?.signalIcon?.visibility = View.GONE
            }
        }

    }

}
