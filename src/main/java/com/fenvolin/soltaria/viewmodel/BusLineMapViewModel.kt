/*
 * Obtains the map geometry of one bus line and publishes it as a BusLineItem through
 * busLineItemLiveData. loadLineByRid asks the backend for the line's points first and converts
 * them with toBusLineItem. When that answer is empty or the call fails, searchBusLine falls back
 * to the AMap bus line search. busLine must be set before the first search, because the query is
 * built from its lineName. The result listener later reads busLine and directionLiveData to pick
 * which returned line matches the travel direction. directionPending lets a caller have the
 * direction flipped once the next search succeeds.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.cache.util.subscribeResponseObserver
import app.common.ToastUtils2
import app.soltaria.network.SoltaRiaApi
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.busline.BusLineQuery
import com.amap.api.services.busline.BusLineSearch
import com.amap.api.services.busline.BusStationItem
import com.amap.api.services.core.LatLonPoint
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.soltaria.model.BusLine
import com.fenvolin.soltaria.model.SoltaRia
import com.fenvolin.soltaria.model.CustomBusItem

class BusLineMapViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    val busLineItemLiveData = MutableLiveData<BusLineItem>()
    val busLivesLiveData = MutableLiveData<ArrayList<SoltaRia>>()
    var busLineSearch: BusLineSearch? = null
    private val mApi: SoltaRiaApi =
        ApiClient.getInstance()!!.createRetrofit(SoltaRiaApi::class.java)
    var busLine: BusLine? = null

    /**
     * true means travel from busLine.startStop toward endStop, and false means the reverse, as the
     * search listener reads it.
     */
    val directionLiveData = MutableLiveData<Boolean>(true)

    // 查询到线路后是否切换方向
    var directionPending: Boolean = false
    /*
    * 线路查询
    * */
    fun loadLineByRid(rid: String) {
        // The empty-points branch and the error branch both fall back to searchBusLine, so the map
        // line can come from either source.
        mApi.getByRid(rid).compose(NetworkScheduler.compose()).subscribeResponseObserver(this,
            { data ->
                if (!data?.points.isNullOrEmpty()) {
                    busLineItemLiveData.value = data?.points!!.toBusLineItem()

                } else {
                    searchBusLine()
                }
            },
            { type, error ->
                searchBusLine()
            }
        )
    }

    fun searchBusLine() {
        // The search object and its listener are built only on the first call, so the line name
        // and city in the query stay fixed from then on. Later calls rerun that same query, while
        // the direction and stops are re-read each time a result arrives.
        if (null == busLineSearch) {
            val busLineQuery =
                BusLineQuery(busLine?.lineName, BusLineQuery.SearchType.BY_LINE_NAME, "自贡")
            busLineQuery.setExtensions("all")
            busLineSearch =
                BusLineSearch(BaseApp.baseApp?.getTopActivity(), busLineQuery)
            busLineSearch!!.setOnBusLineSearchListener { busLineResult, _ ->
                var itemFirst: BusLineItem? = null
                // Example: with direction true, startStop A and endStop B, results that start at A
                // are preferred. If there are none, results that end at B are used.
                val station1 = if (directionLiveData.value == true) {
                    busLine?.startStop
                } else {
                    busLine?.endStop
                }
                val results =
                    busLineResult.busLines.filter {
                        // The middle dot is stripped from the AMap station name before matching,
                        // and containment in either direction counts as a match.
                        val station = it.originatingStation.replace(Regex("·"), "")
                        station.contains("$station1") || station1?.contains(station) == true
                    }
                if (results.isEmpty()){
                    val station2 = if (directionLiveData.value == true) {
                        busLine?.endStop
                    } else {
                        busLine?.startStop
                    }
                    val results2 = busLineResult.busLines.filter {
                        val station = it.terminalStation.replace(Regex("·"), "")
                        station.contains("$station2") || station2?.contains(station) == true
                    }
                    itemFirst = if (results2.isNotEmpty()){
                        results2[0]
                    }else{
                        // Returning here leaves busLineItemLiveData and directionPending
                        // untouched, so a requested flip waits for a later successful search.
                        ToastUtils2.showShort("未查找到匹配的地图线路")
                        return@setOnBusLineSearchListener
                    }
                }else{
                    itemFirst = results[0]
                }
                itemFirst?.let {
                    busLineItemLiveData.value = it
                }
                // The flip runs after the item was already chosen with the old direction.
                if (directionPending) {
                    directionLiveData.value = !directionLiveData.value!!
                    directionPending = false
                }

            }
        }
        busLineSearch?.searchBusLineAsyn()

    }

    /**
     * Every point becomes a vertex of the drawn route, in list order. Points of type 1 also become
     * stations, and a station is named only when stopName is non-null.
     */
    private fun List<CustomBusItem>.toBusLineItem(): BusLineItem {
        val busLineItem = BusLineItem()
        this.forEach {
            val latLonPoint = LatLonPoint(it.lat, it.lng)
            busLineItem.directionsCoordinates.add(latLonPoint)
            if (it.type == 1) {
                val latLonPoint = LatLonPoint(it.lat, it.lng)
                val busStationItem = BusStationItem()
                busStationItem.latLonPoint = latLonPoint
                it.stopName?.let { stationName ->
                    busStationItem.busStationName = stationName
                }

                busLineItem.busStations.add(busStationItem)
            }
        }
        return busLineItem
    }
}
