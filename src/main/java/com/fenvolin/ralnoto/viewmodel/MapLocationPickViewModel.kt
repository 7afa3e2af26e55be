/*
 * Drives the map pick screen through one LiveData of MapPickLocationInfo and a current PoiItem.
 * initMap either shows a preset place and stops there, or listens for camera stops and reverse
 * geocoding and moves to the device location. Each camera stop then queries the address under the
 * centre, and each successful answer replaces pickResult and the shown info. Button text is fixed
 * when each info is built, so setPickType should come before the first address arrives.
 */
package com.fenvolin.ralnoto.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.util.AppUtils
import app.location.LocationManager2
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.ralnoto.model.MapPickLocationInfo

/**
 * Picks a place under the map's centre pin (pick type 1 start, 2 end, 3 address), or shows a
 * preset place handed in as PoiItem JSON.
 */
class MapLocationPickViewModel(mApplication: Application) : BaseViewModel(mApplication),
    AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    private val data = MutableLiveData<MapPickLocationInfo>()
    private var pickType = 1
    private var pickResult: PoiItem? = null
    private var preset = false
    private var aMap: AMap? = null
    private var geocodeSearch: GeocodeSearch? = null

    fun getData(): LiveData<MapPickLocationInfo> = data

    fun setPickType(pickType: Int) {
        this.pickType = pickType
    }

    fun getPickResult(): PoiItem? = pickResult

    fun initMap(aMap: AMap, presetResult: String?) {
        this.aMap = aMap
        // A null or empty string, or JSON that yields no PoiItem, falls through to live picking.
        if (!presetResult.isNullOrEmpty()) {
            val poiItem = AppUtils.fromJson2(presetResult, PoiItem::class.java)
            if (poiItem != null) {
                preset = true
                pickResult = poiItem
                // preset is already true, so the button reads 到这去 and no drag hint is shown.
                data.value = locationInfo(poiItem.title, poiItem.snippet)
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    LatLng(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude), 16f))
                // Returning here skips the camera listener and the geocoder, so the preset place
                // stays fixed however the map moves.
                return
            }
        }
        // Both are registered before the first locate, so the camera move it causes also produces
        // an address.
        geocodeSearch = GeocodeSearch(mApplication).also { it.setOnGeocodeSearchListener(this) }
        aMap.setOnCameraChangeListener(this)
        onLocateClick()
    }

    /** Moves the map to the current location. */
    fun onLocateClick() {
        LocationManager2.getInstance()?.startLocation {
            setLocationCallback { locationInfo ->
                aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    LatLng(locationInfo.latitude, locationInfo.longitude), 16f))
            }
        }
    }

    override fun onCameraChange(position: CameraPosition?) {
    }

    override fun onCameraChangeFinish(position: CameraPosition?) {
        val target = position?.target ?: return
        // Looks up addresses within 200 m of the centre in AMap coordinates; the answer comes back
        // in onRegeocodeSearched.
        geocodeSearch?.getFromLocationAsyn(
            RegeocodeQuery(LatLonPoint(target.latitude, target.longitude), 200f, GeocodeSearch.AMAP))
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
        // 1000 is the AMap search success code
        if (code != 1000 || preset) {
            return
        }
        val point = result?.regeocodeQuery?.point ?: return
        val address = result.regeocodeAddress?.formatAddress ?: return
        // The picked place is built from the query point and the formatted address, with no POI
        // id; the address is both title and snippet.
        pickResult = PoiItem(null, point, address, address)
        data.value = locationInfo(address, address)
    }

    override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {
    }

    private fun locationInfo(title: String?, detail: String?): MapPickLocationInfo {
        // Preset takes precedence over pickType; pick type 3 and any other value fall to 确定.
        val buttonText = when {
            preset -> "到这去"
            pickType == 1 -> "设为起点"
            pickType == 2 -> "设为终点"
            else -> "确定"
        }
        return MapPickLocationInfo(title, detail, if (preset) null else "拖动地图选择位置", buttonText)
    }
}
