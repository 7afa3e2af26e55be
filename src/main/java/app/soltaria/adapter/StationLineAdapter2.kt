/*
 * Binds one line card per StationLineInfo through a data-binding layout, filling the name, end
 * station, next station and stop text. It then colours the header according to
 * positiveStopsFromCurrentStation. Every view access is null-safe, so a holder without a binding
 * is left untouched.
 */
package app.soltaria.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.StationLineInfo
import app.binding.LineHeaderAltBinding

class StationLineAdapter2(layoutResId: Int) :
    BaseQuickAdapter<StationLineInfo, BaseDataBindingHolder<LineHeaderAltBinding>>(layoutResId) {

    override fun convert(helper: BaseDataBindingHolder<LineHeaderAltBinding>, item: StationLineInfo) {
        helper.dataBinding?.nameText?.text = item.lineName
        // A null or empty end or next station name falls back to a fixed no-data text. Otherwise
        // the next station name gets a prefix.
        helper.dataBinding?.positiveDescText?.text = if (item.positiveEndStationName.isNullOrEmpty()) "暂无数据" else item.positiveEndStationName
        helper.dataBinding?.firstBusDescText?.text = item.positiveStopsFromCurrentStationText
        helper.dataBinding?.nextStationText?.text = if (item.positiveNextStationName.isNullOrEmpty()) "暂无数据" else "下一站 ${item.positiveNextStationName}"
        // 0 gets the orange header with the icon hidden. -1 and any positive count share the green
        // header with the icon shown. Anything else, that is below -1, gets gray with the icon
        // hidden. Every branch sets all three views because holders are recycled.
        when (item.positiveStopsFromCurrentStation) {
            0 -> {
                helper.dataBinding?.headerLayout?.setBackgroundResource(R.drawable.top_radius12_orange_bg)
                helper.dataBinding?.firstBusDescText?.setTextColor(context.resources.getColor(R.color.app_orange))
                helper.dataBinding?.iconView?.visibility = View.GONE
            }

            -1 -> {
                helper.dataBinding?.headerLayout?.setBackgroundResource(R.drawable.top_radius12_green_bg)
                helper.dataBinding?.firstBusDescText?.setTextColor(context.resources.getColor(R.color.app_green))
                helper.dataBinding?.iconView?.visibility = View.VISIBLE
            }

            in 1..Int.MAX_VALUE -> {
                helper.dataBinding?.headerLayout?.setBackgroundResource(R.drawable.top_radius12_green_bg)
                helper.dataBinding?.firstBusDescText?.setTextColor(context.resources.getColor(R.color.app_green))
                helper.dataBinding?.iconView?.visibility = View.VISIBLE
            }

            else -> {
                helper.dataBinding?.headerLayout?.setBackgroundResource(R.drawable.top_radius12_gray_bg)
                helper.dataBinding?.firstBusDescText?.setTextColor(context.resources.getColor(R.color.text_dark_gray))
                helper.dataBinding?.iconView?.visibility = View.GONE
            }
        }
    }
}
