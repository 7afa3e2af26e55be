/*
 * Backs a bus route detail screen. It takes the last route result from BusRoutePlanner, turns its
 * paths into plan infos and draws the selected path on an AMap. bindMap must run before drawRoute
 * because amap is lateinit, and busRouteResult must be set by searchRoutes before the map-loaded
 * callback draws. setSelectedPathIndex should come before searchRoutes, which picks selectedPath
 * by that index. For each bus step of a plan, loadStationDetails chains two API calls, one mapping
 * the map line ID to a real line ID and one fetching line detail. It then records the boarding
 * stop and nearest arriving bus per line and publishes all lines on stationDetails.
 */
package com.fenvolin.ralnoto.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.cache.util.Logger.debug
import app.cache.util.RxSubscribeKt.subscribeResponse
import app.common.ToastUtils2
import app.config.AppConfig
import app.ralnoto.api.RenteVoApi
import app.bus.plan.overlay.BusRouteOverlay
import app.solvetro.BusRoutePlanner
import app.solvetro.EncryptUtil
import com.amap.api.maps.AMap
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.RouteBusLineItem
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.ApiResponse
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.ralnoto.model.BusLineIdRes
import com.fenvolin.ralnoto.model.RenteVoInfo
import com.fenvolin.soltaria.model.SoltaRia
import io.reactivex.rxjava3.core.Observable

class RenteVoDetailViewModel(mApplication: Application) : BaseViewModel(mApplication),
    AMap.OnMapLoadedListener {
    var api: RenteVoApi =
        ApiClient.getInstance()!!.createRetrofit(RenteVoApi::class) as RenteVoApi

    /**
     * Null after searchRoutes finds no route result.
     */
    private val planInfos: MutableLiveData<ArrayList<RenteVoInfo>?> = MutableLiveData()
    /**
     * Keyed by map bus line ID. Each inner map may hold realLineId, lineName, stopNo, stopId and
     * soltaRiaData, filled as responses arrive.
     */
    private val stationDetails: MutableLiveData<Map<String, Map<String, Any?>>> = MutableLiveData()
    private var selectedPathIndex = 0
    private var selectedPath: BusPath? = null

    private lateinit var amap: AMap
    private var busRouteResult: BusRouteResult? = null
    /**
     * Assigned only in drawRoute, so calling getBusrouteOverlay before the first draw throws.
     */
    private lateinit var busrouteOverlay: BusRouteOverlay
    private val overlayShown = MutableLiveData<Boolean?>()
    fun getOverlayShown(): MutableLiveData<Boolean?> {
        return overlayShown
    }

    /**
     * 同线路ID下可能有多路车，找到线路ID相同的车次
     */
    fun findBusLine(
        busLineItems: List<RouteBusLineItem>,
        targetLineId: String
    ): RouteBusLineItem {
        // Needs a non-empty list, since the first item is read unconditionally. An empty
        // targetLineId or no match returns that first item; for items A, B, C with target B, B is
        // returned.
        var busLineItem: RouteBusLineItem = busLineItems[0]
        if (!TextUtils.isEmpty(targetLineId)) {
            for (item in busLineItems) {
                if (item.busLineId == (targetLineId)) {
                    busLineItem = item
                    break
                }
            }
        }
        return busLineItem
    }

    fun getStationDetails(): MutableLiveData<Map<String, Map<String, Any?>>> {
        return stationDetails
    }

    fun getBusRouteResult(): BusRouteResult? {
        return busRouteResult
    }

    fun getBusrouteOverlay(): BusRouteOverlay {
        return busrouteOverlay
    }

    fun getSelectedPathIndex(): Int {
        return selectedPathIndex
    }

    fun getPlanInfos(): MutableLiveData<ArrayList<RenteVoInfo>?> {
        return planInfos
    }

    fun bindMap(aMap: AMap) {
        amap = aMap
        // Registering this makes onMapLoaded call drawRoute; clear drops overlays from any earlier
        // binding.
        amap.setOnMapLoadedListener(this)
        amap.clear()
    }

    fun loadStationDetails(renteVoInfo: RenteVoInfo, targetLineId: String = "") {
        if (renteVoInfo.steps.isNullOrEmpty()) {
            return
        }
        val lineStations: MutableMap<String, Map<String, Any?>> = HashMap()
        renteVoInfo.steps!!.forEach { info ->
            val stepType = info.stepType
            val rootData = info.originalData
            val busLineItems = rootData?.busLines.orEmpty()

            val dataMap = HashMap<String, Any?>()

            // Only step type 1 with bus lines requests details. The dataMap is registered before
            // its request, so the published map holds entries that later responses still fill in.
            // Two steps with the same line ID share one key, and the later step's map wins.
            if (stepType == 1 && busLineItems.isNotEmpty()) {
                val busLineItem = findBusLine(busLineItems, targetLineId)
                val lineId = busLineItem.busLineId
                lineStations[lineId] = dataMap
                // getLineDetail depends on the real ID that exchangeLineId returns, so the two
                // calls run in sequence.
                val observable = Observable.just(lineId)
                    .flatMap { lineId: String ->
                        api.exchangeLineId(
                            mutableMapOf<String, Any>().apply {
                                put("amapId", lineId)
                                put("cityCode", "643000")
                            }.let {
                                BaseRequestParam.addCommonParamWithMap(it)
                            })
                    }.flatMap { lineIdResponse: ApiResponse<BusLineIdRes> ->
                        val realLineId = lineIdResponse.data!!.realLineId
                        dataMap["realLineId"] = realLineId!!
                        api.getLineDetail(
                            mutableMapOf<String, Any>().apply {
                                put(
                                    "lineCode", EncryptUtil.encrypt(
                                        realLineId,
                                        AppConfig.rsaPublicKey
                                    )
                                )
                            }.let {
                                BaseRequestParam.addCommonParamWithMap(
                                    it
                                )
                            }
                        )
                    }.compose(NetworkScheduler.compose())

                // A response with no stations publishes nothing and leaves this line's map holding
                // only realLineId.
                addSubscribe(subscribeResponse(observable, { lineDetailResponse ->
                    if (lineDetailResponse == null || lineDetailResponse.stations == null || lineDetailResponse.stations!!.isEmpty()) {
                        return@subscribeResponse
                    }
                    val lineCode = lineDetailResponse.line
                    dataMap["lineName"] = lineCode?.lineName!!
                    val stops = lineDetailResponse.stations!!
                    val startBusStation = busLineItem.departureBusStation
                    val startStationName = startBusStation.busStationName
                    // 找到与上车站名称相互包含的站点，找不到时取第一个
                    var stopIndex = 0
                    for (i in stops.indices) {
                        if (startStationName.contains(stops[i].stopName!!) || stops[i].stopName!!
                                .contains(startStationName)
                        ) {
                            stopIndex = i
                            break
                        }
                    }
                    val start = stops[stopIndex]
                    dataMap["stopNo"] = start.order
                    dataMap["stopId"] = start.stopId!!
                    val arriveBuses: MutableList<SoltaRia> = ArrayList()
                    val buses = lineDetailResponse.busInfo!!
                    // Keeps buses with busOrder up to the boarding stop's order, then takes the
                    // highest after the sort. For example, with start.order 5 and buses 2, 4 and 7,
                    // the kept buses are 2 and 4, and soltaRiaData is 4, the one nearest the stop.
                    for (j in buses.indices) {
                        if (buses[j].busOrder <= start.order) {
                            arriveBuses.add(buses[j])
                        }
                    }
                    // Descending by busOrder, so index 0 is the highest order kept.
                    arriveBuses.sortWith(
                        Comparator { o1, o2 ->
                            o2.busOrder - o1.busOrder
                        })
                    if (arriveBuses.size > 0) {
                        dataMap["soltaRiaData"] = arriveBuses[0]
                    }
                    // The whole shared map is republished after each successful line response,
                    // once per bus step.
                    stationDetails.value = lineStations
                }, { _, msg -> debug(msg) }))
            }
        }
    }

    fun setSelectedPathIndex(selectedPathIndex: Int) {
        this.selectedPathIndex = selectedPathIndex
    }

    /**
     * Without an argument, the path chosen by searchRoutes is used. It needs bindMap and a
     * non-null busRouteResult first, because both are force-accessed. The map is cleared so that
     * only one route overlay is shown.
     */
    fun drawRoute(busPath: BusPath? = null) {
        val busPath1 = busPath ?: selectedPath
        val uiSettings = amap.uiSettings
        uiSettings.isZoomControlsEnabled = false
        amap.clear()
        busrouteOverlay = BusRouteOverlay(
            mApplication, amap, busPath1!!,
            busRouteResult!!.startPos,
            busRouteResult!!.targetPos
        )
        busrouteOverlay.addToMap()
        overlayShown.value = true
    }

    override fun onMapLoaded() {
        drawRoute()
    }

    fun searchRoutes(strategy: Int) {
        busRouteResult = BusRoutePlanner.getLastRouteResult()
        if (null != busRouteResult) {
            if (null != busRouteResult?.paths) {
                // An out-of-range index leaves selectedPath at its previous value, which starts as
                // null.
                if (busRouteResult!!.paths.size > selectedPathIndex) {
                    selectedPath = busRouteResult?.paths?.get(selectedPathIndex) as BusPath?
                }
            }
        }
        if (busRouteResult == null) {
            // The toast text reports a data error, and planInfos is set to null so that observers
            // can leave the loading state.
            ToastUtils2.showShort("数据错误")
            planInfos.value = null
            return
        }
        val paths: List<BusPath> = busRouteResult!!.paths
        // The failure callback is empty, so planInfos changes only when planning succeeds.
        BusRoutePlanner.planRoutesAsync(paths, { planInfos.value = it }, { }, strategy)
    }
}
