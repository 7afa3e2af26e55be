/*
 * Finds bus stations near a coordinate and publishes them in two shapes. loadNearStations and
 * loadNearByStations send the same getNearbyStations request. The first converts the reply with
 * buildStationData into NearStationData sorted by distance from the device; the second publishes
 * the raw NearByStation list. loadCurrentLocationStations gets a fix from LocationManager2 and
 * then runs loadNearStations. An empty reply or a failure publishes null, so observers should
 * treat null as nothing to show.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.location.LocationManager2
import app.cache.util.subscribeResponseObserver
import app.common.ToastUtils2
import app.soltaria.network.SoltaRiaApi
import app.busline.map.LineNameFormatter
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.soltaria.model.BusTime
import com.fenvolin.soltaria.model.NearByStation
import com.fenvolin.soltaria.model.NearStationData
import com.fenvolin.soltaria.model.StationLineInfo

class NearByStationViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    /**
     * Written by loadNearStations and by the location error path of loadCurrentLocationStations;
     * null means an empty reply, a failed request or no location.
     */
    var nearStationData = MutableLiveData<List<NearStationData>?>()

    // 附近站点列表
    var nearByStations = MutableLiveData<List<NearByStation>?>()

    var api: SoltaRiaApi = ApiClient.getInstance()!!.get(SoltaRiaApi::class)


    /**
     * 加载周边站点，返回格式化后的 NearStationData
     */
    fun loadNearStations(latitude: Double, longitude: Double) {
        // Only these two keys are specific to the request; the common parameters are merged in on
        // the next step.
        val data: HashMap<String, Any> = hashMapOf(
            "latitude" to latitude,
            "longitude" to longitude
        )

        val params = BaseRequestParam.addCommonParamWithMap(data)
        val observable = api.getNearbyStations(params)
            .compose(NetworkScheduler.compose())

        observable.subscribeResponseObserver(
            this,
            onSuccess = { data ->
                if (data == null || data.isEmpty()) {
                    // An empty list also maps to null, so buildStationData only ever receives at
                    // least one station.
                    nearStationData.value = null
                } else {
                    nearStationData.value = buildStationData(data)
                }
            },
            onFailure = { code, msg ->
                nearStationData.value = null
            })
    }

    /**
     * 加载周边站点，返回原始 NearByStation 数据结构
     */
    fun loadNearByStations(latitude: Double, longitude: Double) {
        // Sends the same request as loadNearStations, but the reply goes to nearByStations as it
        // came, with no conversion and no distance sort.
        val data: HashMap<String, Any> = hashMapOf(
            "latitude" to latitude,
            "longitude" to longitude
        )

        val params = BaseRequestParam.addCommonParamWithMap(data)
        val observable = api.getNearbyStations(params)
            .compose(NetworkScheduler.compose())

        observable.subscribeResponseObserver(
            this,
            onSuccess = { data ->
                if (data == null || data.isEmpty()) {
                    nearByStations.value = null
                } else {
                    nearByStations.value = data
                }
            },
            onFailure = { code, msg ->
                nearByStations.value = null
            })
    }

    /**
     * 将后端返回的原始站点列表转换为 NearStationData
     */
    private fun buildStationData(nearStation: List<NearByStation>): ArrayList<NearStationData> {
        // Builds one NearStationData per station by copying each line and its bus lists into
        // StationLineInfo and BusTime objects; the whole list is sorted once at the end.
        val stations = ArrayList<NearStationData>()
        nearStation.forEach { nearByStation ->
            val lines = nearByStation.stationLines!!
            // This placeholder label is used when a station has no lines; otherwise
            // LineNameFormatter joins the line names into one string.
            var lineNameString = "点击查看线路信息"
            if (lines.isNotEmpty()) {
                lineNameString = LineNameFormatter.joinLineNames(lines)
            }

            // Copies each line field by field, keeping both directions with their line ids, end
            // stations, next stations and stop counts.
            val stationLineInfoDataList: MutableList<StationLineInfo> = ArrayList()
            lines.forEach { stationLine ->
                val stationLineInfo = StationLineInfo()
                stationLineInfo.earlyHour = stationLine.earlyHour
                stationLineInfo.lastHour = stationLine.lastHour
                stationLineInfo.lineName = stationLine.lineName
                stationLineInfo.negativeEndStationName = stationLine.negativeEndStationName
                stationLineInfo.negativeLineId = stationLine.negativeLineId
                stationLineInfo.negativeNextStationName = stationLine.negativeNextStationName
                stationLineInfo.negativeStopsFromCurrentStation =
                    stationLine.negativeStopsFromCurrentStation
                stationLineInfo.positiveEndStationName = stationLine.positiveEndStationName
                stationLineInfo.positiveLineId = stationLine.positiveLineId
                stationLineInfo.positiveNextStationName = stationLine.positiveNextStationName
                stationLineInfo.positiveStopsFromCurrentStation =
                    stationLine.positiveStopsFromCurrentStation
                // A bus list is copied only when it is present and non-empty; for a null or empty
                // list the StationLineInfo keeps whatever its constructor set.
                if ((stationLine.positiveBusList != null) && stationLine.positiveBusList!!.isNotEmpty()) {
                    val positiveBusTimeList: MutableList<BusTime> = ArrayList()
                    stationLine.positiveBusList!!.forEach { item ->
                        val busTime = BusTime()
                        busTime.arrived = item.arrived
                        busTime.busId = item.busId
                        busTime.busOrder = item.busOrder
                        busTime.busType = item.busType
                        busTime.latitude = item.latitude
                        busTime.longitude = item.longitude
                        busTime.preTime = item.preTime
                        busTime.rate = item.rate
                        positiveBusTimeList.add(busTime)
                    }
                    stationLineInfo.positiveBusList = positiveBusTimeList
                }
                // The negative direction follows the same rule as the positive one above.
                if ((stationLine.negativeBusList != null) && stationLine.negativeBusList!!.isNotEmpty()) {
                    val negativeBusTimeList: MutableList<BusTime> = ArrayList()
                    stationLine.negativeBusList!!.forEach { item ->
                        val busTime = BusTime()
                        busTime.arrived = item.arrived
                        busTime.busId = item.busId
                        busTime.busOrder = item.busOrder
                        busTime.busType = item.busType
                        busTime.latitude = item.latitude
                        busTime.longitude = item.longitude
                        busTime.preTime = item.preTime
                        busTime.rate = item.rate
                        negativeBusTimeList.add(busTime)
                    }
                    stationLineInfo.negativeBusList = negativeBusTimeList
                }
                stationLineInfoDataList.add(stationLineInfo)
            }
            // Gives the straight-line distance in metres from the position LocationManager2 last
            // reported to the station. It is truncated to Int below, so 152.8 becomes 152.
            val distance = AMapUtils.calculateLineDistance(
                LatLng(
                    LocationManager2.getLatitude(), LocationManager2.getLongitude()
                ),
                LatLng(nearByStation.latitude, nearByStation.longitude)
            )

            stations.add(
                NearStationData(
                    stationLineInfoDataList = stationLineInfoDataList,
                    lines = lineNameString,
                    distance = distance.toInt(),
                    stationName = nearByStation.stationName,
                    stationId = nearByStation.stationId,
                    latitude = nearByStation.latitude,
                    longitude = nearByStation.longitude
                )
            )
        }

        // 按距离从近到远排序
        stations.sortWith(DistanceComparator)
        return stations
    }

    /**
     * 获取当前位置周边站点
     */
    fun loadCurrentLocationStations() {
        // If LocationManager2.getInstance() is null, nothing is requested and nearStationData is
        // left untouched.
        LocationManager2.getInstance()?.let {
            // startLocation takes a configuration block. The location callback passes a non-null
            // fix to loadNearStations, so nearStationData changes only after that network reply
            // arrives.
            it.startLocation {
                // A null locationInfo is ignored, so nearStationData stays as it was and observers
                // get no update.
                setLocationCallback { locationInfo ->
                    locationInfo?.let {
                        loadNearStations(it.latitude, it.longitude)
                    }
                }
                // On a location error the user sees a toast and nearStationData becomes null, the
                // same signal as an empty or failed request.
                setErrorCallback { errorCode, errorMessage ->
                    ToastUtils2.showShort("未获取到您的位置，请检查是否开启定位权限哦")
                    nearStationData.value = null
                }
            }
        }
    }
}
