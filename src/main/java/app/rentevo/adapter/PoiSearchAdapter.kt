/*
 * Lists POI search results or history entries, binding each item together with the history flag
 * and its straight-line distance from the current location.
 */
package app.rentevo.adapter

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.ralnoto.BR
import com.fenvolin.ralnoto.R
import app.ralnoto.binding.PoiItemBinding
import app.solvetro.DistanceFormatter
import app.location.LocationManager2

class PoiSearchAdapter :
    BaseQuickAdapter<PoiItem, BaseDataBindingHolder<PoiItemBinding>>(R.layout.search_poi_item) {
    private var historyMode = false // 历史记录模式

    override fun convert(holder: BaseDataBindingHolder<PoiItemBinding>, item: PoiItem) {
        holder.dataBinding?.setVariable(BR.item, item)
        holder.dataBinding?.setVariable(BR.isHistory, historyMode)
        // Measured from the latitude and longitude that LocationManager2 reports at the moment the
        // row is bound.
        val distance =
            AMapUtils.calculateLineDistance(
                LatLng(LocationManager2.getLatitude(), LocationManager2.getLongitude()),
                LatLng(item.latLonPoint.latitude, item.latLonPoint.longitude)
            )
        holder.dataBinding?.setVariable(
            BR.addressText,
            DistanceFormatter.formatDistance(distance)
        )
    }

    /**
     * 更新item列表
     */
    fun updateItems(isHistory: Boolean, list: Collection<PoiItem>?) {
        // Set before setList so that rows rebound for the new list read the new mode.
        historyMode = isHistory
        setList(list)
    }
}
