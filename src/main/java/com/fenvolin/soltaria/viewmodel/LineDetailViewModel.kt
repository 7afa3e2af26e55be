/*
 * Loads a bus line's stations and live bus positions from the remote API, picks one station as the
 * selected stop, and publishes the results through LiveData. The main path is lineDetail: it
 * stores the line id, flags each station's reminder state and the nearest station, and fills the
 * per-order bus maps through handleBusInfos. It then copies those maps onto the stations, posts
 * lineDetailLiveData and chains to loadNewBusData for forecast buses. Collection and reminder
 * actions write rows in the collected line database on single-use executors and then re-query it
 * to update isCollectedLiveData and isRemindLiveData. Most of these actions read stopsLiveData and
 * selectedStopIndex, so lineDetail must have completed first.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.cache.util.debug as log
import app.cache.util.subscribeData
import app.cache.util.subscribeResponseObserver
import app.config.AppConfig
import app.location.LocationManager2
import app.common.ToastUtils2
import app.soltaria.network.SoltaRiaApi
import app.busline.map.CodeEncryptor
import app.busline.map.StationAlarmManager
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.soltaria.db.CollectedLineDatabase
import com.fenvolin.soltaria.db.HistoryLineDatabase
import com.fenvolin.soltaria.model.BusLine
import com.fenvolin.soltaria.model.SoltaRia
import com.fenvolin.soltaria.model.BusStop
import com.fenvolin.soltaria.model.CollectedLine
import com.fenvolin.soltaria.model.ForecastBus
import com.fenvolin.soltaria.model.HistoryLine
import com.fenvolin.soltaria.model.LineDetailResponse
import com.fenvolin.soltaria.model.NewBusRealDataRes
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect

class LineDetailViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    private val apiService: ApiService
    private val soltaRiaApi: SoltaRiaApi
    private var currentLine: BusLine? = null;
    /**
     * Set at the start of every lineDetail call, before its request returns, so it names the
     * requested line even if that response never arrives; onRemindClicked and refreshRemindState
     * query with it.
     */
    var currentLineId: String? = null
        private set
    /**
     * Index into the station list chosen by lineDetail; onRemindClicked, collectLine and
     * refreshRemindState read the stop at this index from stopsLiveData.
     */
    var selectedStopIndex = 0
    /**
     * Stop id of the station at selectedStopIndex, written together with it in lineDetail and used
     * by cancelCollect.
     */
    var selectedStopId: String? = null

    /**
     * ApiClient.getInstance() must be non-null here or construction throws.
     */
    init {
        apiService = ApiClient.getInstance()!!.get(ApiService::class)
        soltaRiaApi = ApiClient.getInstance()!!.get(SoltaRiaApi::class)
    }

    /**
     * Holds the last loaded station list; readers index it with selectedStopIndex and throw if it
     * has not been set yet.
     */
    private val stopsLiveData = MutableLiveData<List<BusStop>>()
    /**
     * All maps from here to leavedSubLineBusIdsByOrder are keyed by a stop's order value, not its
     * list index. lineDetail clears them before handleBusInfos refills them, so they only hold the
     * latest response: arrived maps use the bus's own busOrder and leaved maps use busOrder minus
     * one.
     */
    private val arrivedCountByOrder = HashMap<Int, Int?>() // value = 到站公交数量
    private val leavedCountByOrder = HashMap<Int, Int>() // value = 离站公交数量

    private val arrivedBusTypeByOrder = HashMap<Int, String?>() // value = 到站公交车种类
    private val arrivedSubLineByOrder = HashMap<Int, Boolean>() // value = 到站公交是否支线车
    private val leavedBusTypeByOrder = HashMap<Int, String?>() // value = 离站公交车种类
    private val leavedSubLineByOrder = HashMap<Int, Boolean>() // value = 即将到站公交是否支线车
    private val arrivedMyBusByOrder = HashMap<Int, Boolean?>() // value = 到站公交是否我要坐的车
    private val leavedMyBusByOrder = HashMap<Int, Boolean?>() // value = 即将到站的公交是否我要坐的车

    private val arrivedBusIdsByOrder: MutableMap<Int, MutableList<String?>?> = HashMap()
    private val leavedBusIdsByOrder: MutableMap<Int, MutableList<String?>?> = HashMap()

    private val arrivedSubLineBusIdsByOrder: MutableMap<Int, MutableList<String?>?> = HashMap()
    private val leavedSubLineBusIdsByOrder: MutableMap<Int, MutableList<String?>?> = HashMap()
    /**
     * When not -1, lineDetail selects this index, ahead of both the requested stopId and the
     * nearest station.
     */
    var forcedStopIndex = -1

    val lineDetailLiveData = MutableLiveData<LineDetailResponse?>()
    val isCollectedLiveData = MutableLiveData<Boolean>()
    val isRemindLiveData = MutableLiveData<Boolean>()
    val configBlocksLiveData = MutableLiveData<List<ConfigBlock?>?>()
    val configBlockLiveData = MutableLiveData<ConfigBlock?>()

    /**
     * Filled by loadNewBusData with the forecast list, after any sub-line buses are merged in and
     * sorted.
     */
    val forecastBusesLiveData = MutableLiveData<List<ForecastBus?>?>()
    /**
     * Name of the stop that lineDetail selected.
     */
    var stopName: String? = null

    /**
     * True only when the current response has a line and at least one station; reminder and
     * collection code checks it before dereferencing the response's contents.
     */
    private fun isLineDetailLoaded(): Boolean {
        val lineDetailResponse = lineDetailLiveData.value
        return lineDetailResponse?.line != null && lineDetailResponse.stations != null && lineDetailResponse.stations!!.isNotEmpty()
    }

    /**
     * Requests the common message list for this line and keeps only the first block. A null or
     * empty list returns early, so configBlockLiveData keeps whatever value it held before.
     */
    fun loadLineConfigBlock(lineId: String) {
        val baseRequest = soltaRiaApi.getCommonMsgList(
            BaseRequestParam.addCommonParamWithMap(mutableMapOf("code" to "MODE50", "lineId" to lineId))
        )
        val observable = baseRequest.compose(NetworkScheduler.compose())
        observable.subscribeResponseObserver(this, { configBlocks: List<ConfigBlock?>? ->
            if (configBlocks.isNullOrEmpty()) {
                return@subscribeResponseObserver
            }
            configBlockLiveData.value = configBlocks[0]
        })
    }

    /**
     * Decides from the database what enabling a reminder on the selected stop should do, then acts
     * on it. The zip maps the count and the list to a code: a count of 3 or more gives "4";
     * otherwise an existing row for this line and stop gives "1"; otherwise more than nine listed
     * rows gives "2", and fewer gives "3". Example: count 2, no existing row and 10 rows listed
     * gives "2" and a toast.
     */
    fun onRemindClicked() {
        val dao = CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
        // The stop is read before the async work, so the stop acted on is the one selected at
        // click time; this throws if stopsLiveData has no value or the index is out of range.
        val stop = stopsLiveData.value!![selectedStopIndex]

        val collectedLinesCount = dao.countCollectedLines("YOUR_APP_KEY")
        val collectedLines = dao.loadCollectedLines("YOUR_APP_KEY")

        val single: Single<String> = Single.zip(
            collectedLinesCount, collectedLines,
            BiFunction { count: Int, list: List<CollectedLine> ->
                val exist = dao.queryCollectedLinesSync(
                    currentLineId,
                    stop.stopId,
                    "YOUR_APP_KEY"
                )
                if (count < 3) {
                    if (exist.isNotEmpty()) {
                        "1"
                    } else {
                        if (list.size > 9) {
                            "2"
                        } else {
                            "3"
                        }
                    }
                } else {
                    "4"
                }
            }).compose<String>(NetworkScheduler.composeSingle<String>())

        single.subscribeData(this, { type: String? ->
            when (type) {
                "1" -> {
                    // Code "1" means a row already exists, so only its remind value is switched on
                    // through setStopRemind; nothing happens if the line detail has not loaded.
                    if (isLineDetailLoaded()) {
                        setStopRemind(lineDetailLiveData.value?.line?.lineId!!, stop.stopId!!)
                        ToastUtils2.showShort("已开启提醒")
                    }
                }

                "2" -> {
                    ToastUtils2.showShort("收藏线路超过10个，无法设置提醒")
                }

                "3" -> {
                    // Code "3" inserts a new collected row with remind on, which collects the line
                    // and sets the reminder in one step.
                    collectLine(lineDetailLiveData.value, true)
                }

                "4" -> {
                    ToastUtils2.showShort("最多设置三条线路的提醒")
                }
            }
        })
    }


    /**
     * Loads one line's details and prepares every station for display. The selected stop is chosen
     * in this order: forcedStopIndex if set, then the station whose stopId equals stopId, then the
     * station nearest the current location, then index 0. The error handler is empty, so a failed
     * request leaves all LiveData unchanged.
     */
    fun lineDetail(
        lineId: String,
        stopId: String? = null, busId: String? = null, refresh: Boolean = false
    ) {
        currentLineId = lineId
        // The line id is sent encrypted with the configured RSA public key, under the key
        // lineCode.
        val encryptLine = CodeEncryptor.encrypt(
            lineId,
            AppConfig.rsaPublicKey
        )
        val map = BaseRequestParam.addCommonParamWithMap(mutableMapOf("lineCode" to encryptLine))
        val observable = soltaRiaApi.getLineDetail(map).compose(NetworkScheduler.compose())

        observable.subscribeResponseObserver(this, { lineDetailResponse: LineDetailResponse? ->
            if (lineDetailResponse == null) {
                return@subscribeResponseObserver
            }
            // A response with null stations throws here; an empty list is still published but
            // skips all the selection work below.
            val stations = lineDetailResponse.stations!!
            this@LineDetailViewModel.currentLine = lineDetailResponse.line

            // Stops are published at once, before the reminder flags and bus counts are filled in
            // inside launch.
            stopsLiveData.value = stations
            if (stations.isNotEmpty()) {
                var nearestStation = stations[0]
                var smallestDistance = Float.Companion.MAX_VALUE
                var stopIndex = -1
                // The remaining work runs in a coroutine because each station needs a database
                // lookup; it ends by posting lineDetailLiveData with postValue.
                launch {
                    // Stations are visited in order. For each one the loop sets isRemind, tracks
                    // the station nearest the current location, and remembers the index of the
                    // stop that matches stopId.
                    stations.asFlow().collect {
                        val lines =
                            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                                .fetchCollectedLines(lineId, it.stopId, "YOUR_APP_KEY")
                        // A stop is marked for reminding when a reminded row exists for this
                        // line and stop.
                        it.isRemind = lines.isNotEmpty()
                        // The location is read again for every station, so each distance uses
                        // whatever LocationManager2 reports at that moment.
                        val latLng1 = LatLng(
                            LocationManager2.getLatitude(),
                            LocationManager2.getLongitude()
                        )
                        val latLng2 =
                            LatLng(it.latitude.toDouble(), it.longitude.toDouble())
                        val distance = AMapUtils.calculateLineDistance(latLng1, latLng2)
                        // Uses <= so a later station wins on equal distance; because
                        // smallestDistance starts at MAX_VALUE, the first station is taken first.
                        if (distance <= smallestDistance) { // update smallest distance
                            smallestDistance = distance
                            nearestStation = it
                        }
                        val stopEquals = TextUtils.equals(stopId, it.stopId)
                        if (stopEquals) {
                            // indexOf returns the first equal element, so this gives the station's
                            // own index unless an earlier station compares equal.
                            stopIndex = stations.indexOf(it)
                        }
                    }
                    // The nearest station gets isRealyNearest whether or not it ends up as the
                    // selected stop.
                    nearestStation.isRealyNearest = true
                    // Example: forcedStopIndex -1, stopId not found and station 3 nearest gives 3;
                    // forcedStopIndex 5 gives 5 even if stopId matched station 2.
                    val spStopIndex =
                        if (forcedStopIndex != -1) {
                            forcedStopIndex
                        } else {
                            if (stopIndex == -1) {
                                stopIndex = stations.indexOf(nearestStation)
                            }
                            stopIndex
                        }
                    stopIndex = spStopIndex
                    // Falls back to the first station when no index was found.
                    if (stopIndex == -1) {
                        stopIndex = 0
                    }
                    val stationJson = "目标经纬度001-精度：" + Gson().toJson(stations[stopIndex]) + " "
                    stopName = stations[stopIndex]?.stopName
                    selectedStopIndex = stopIndex
                    selectedStopId = stations[selectedStopIndex].stopId

                    // All per-order maps are cleared so bus counts from an earlier load do not add
                    // to this one.
                    arrivedCountByOrder.clear()
                    arrivedBusTypeByOrder.clear()
                    leavedCountByOrder.clear()
                    leavedBusTypeByOrder.clear()
                    arrivedMyBusByOrder.clear()
                    leavedMyBusByOrder.clear()
                    arrivedBusIdsByOrder.clear()
                    leavedBusIdsByOrder.clear()
                    arrivedSubLineByOrder.clear()
                    leavedSubLineByOrder.clear()
                    leavedSubLineBusIdsByOrder.clear()
                    arrivedSubLineBusIdsByOrder.clear()
                    // Sub-line buses are appended to busInfo only when both lists exist; if
                    // busInfo is null, the sub-line buses are left out.
                    val subBusList = lineDetailResponse.subBusList
                    if (subBusList != null) {
                        val lineBusInfo = lineDetailResponse.busInfo
                        if (lineBusInfo != null) {
                            val list = ArrayList<SoltaRia>(lineBusInfo)
                            list.addAll(subBusList)
                            lineDetailResponse.busInfo = list
                        }
                    }
                    val lineBusInfos = lineDetailResponse.busInfo

                    // Fills the per-order maps; busId marks the user's own bus in
                    // arrivedMyBusByOrder and leavedMyBusByOrder.
                    handleBusInfos(lineBusInfos, busId)

                    // Copies the map entries onto each station by its order value. Example: two
                    // arriving buses with busOrder 4 give the station with order 4 an
                    // arrivedBusNum of 2 and both bus ids.
                    for (i in stations.indices) {
                        val busStop = stations[i]
                        val arrivedBusNum = arrivedCountByOrder[busStop.order] ?: 0
                        val leavedBusNum = leavedCountByOrder[busStop.order] ?: 0
                        // These flags are true only when the bus matching busId is at, or
                        // approaching, this order.
                        busStop.showArrivedBus = arrivedMyBusByOrder[busStop.order] != null
                        busStop.showLeavedBus = leavedMyBusByOrder[busStop.order] != null
                        if (arrivedBusNum > 0) {
                            busStop.arrivedBusNum = arrivedBusNum
                            busStop.busTypeArrived = arrivedBusTypeByOrder[busStop.order]
                            busStop.arrivedBusId = arrivedBusIdsByOrder[busStop.order] as List<String>?
                            val hasSubLine = arrivedSubLineByOrder[busStop.order]
                            if (hasSubLine != null) {
                                busStop.hasArrivedSubLine = hasSubLine
                                if (hasSubLine) {
                                    busStop.subLineArrivedBusId =
                                        arrivedSubLineBusIdsByOrder[busStop.order] as List<String>?
                                }
                            }
                        }
                        if (leavedBusNum > 0) {
                            busStop.leavedBusNum = leavedBusNum
                            busStop.busTypeLeaved = leavedBusTypeByOrder[busStop.order]
                            busStop.leavedBusId = leavedBusIdsByOrder[busStop.order] as List<String>?
                            val hasSubLine = leavedSubLineByOrder[busStop.order]
                            if (hasSubLine != null) {
                                busStop.hasLeavedSubLine = hasSubLine
                                if (hasSubLine) {
                                    busStop.subLineLeavedBusId =
                                        leavedSubLineBusIdsByOrder[busStop.order] as List<String>?
                                }
                            }
                        }
                        // The selected stop gets isNearest. Every other station gets isPassed set
                        // to whether its index is above the selected one: with selected index 3,
                        // stations 0 to 2 get false and stations 4 onward get true.
                        if (i == stopIndex) {
                            busStop.isNearest = true
                        } else {
                            busStop.isPassed = i >= stopIndex
                        }
                    }
                    // The selected station's order value becomes the stopNo for the forecast
                    // request chained below.
                    val startStation = lineDetailResponse.stations!![stopIndex]
                    (map as MutableMap<String, Any>).put("stopNo", startStation.order.toString())
                    (map as MutableMap<String, Any>)["lineId"] = map["lineCode"].toString()
                    lineDetailLiveData.postValue(lineDetailResponse)
                    // Forecast buses are loaded after every successful detail load, and only for
                    // the selected stop.
                    loadNewBusData(startStation.order.toString(), lineId)
                }
            }
        }, { _, _ ->
        })
    }

    /**
     * Builds a history row from the line and writes it on a new single-thread executor. Insert and
     * trim run in that order on the same thread, and shutdown lets the queued task finish before
     * the thread ends. A null lineId throws before anything is written.
     */
    fun addHistoryLine(busLine: BusLine) {
        // 历史记录
        val history = HistoryLine()
        history.appKey = "YOUR_APP_KEY"
        history.startStation = busLine.startStop
        history.endStation = busLine.endStop
        history.lineId = busLine.lineId!!
        history.lineName = busLine.lineName
        history.price = busLine.price
        history.startTime = busLine.earlyHour
        history.endTime = busLine.lastHour
        // viewTime is epoch milliseconds taken at call time.
        history.viewTime = System.currentTimeMillis()
        val historyDbcExecutor = Executors.newSingleThreadExecutor()
        historyDbcExecutor.execute {
            HistoryLineDatabase.getInstance(mApplication)!!.historyLineDao()
                .insertHistoryLine(history)
            HistoryLineDatabase.getInstance(mApplication)!!.historyLineDao()
                .trimHistoryLines("YOUR_APP_KEY")
        }
        historyDbcExecutor.shutdown()
    }

    /**
     * Requests live forecast data for one stop order on a line, again sending the line id
     * encrypted. When both the sub-line list and the main list are present, they are merged and
     * sorted by busOrder in descending order: orders 3, 7 and 5 become 7, 5 and 3, and a pair with
     * a null element compares as equal. Only a non-null list is posted, and errors are ignored.
     */
    fun loadNewBusData(stopNo: String, lineId: String) {
        val encryptLine = CodeEncryptor.encrypt(
            lineId,
            AppConfig.rsaPublicKey
        )
        val map = BaseRequestParam.addCommonParamWithMap(mutableMapOf("lineId" to encryptLine, "stopNo" to stopNo))
        val observable = soltaRiaApi.getNewBusRealData(map).compose(NetworkScheduler.compose())
        observable.subscribeResponseObserver(this, { newBusRealDataRes: NewBusRealDataRes? ->
            if (newBusRealDataRes == null) {
                return@subscribeResponseObserver
            }
            val subLineBusList = newBusRealDataRes.subLineBusList
            if (subLineBusList != null) {
                val lineDetailDto = newBusRealDataRes.lineDetailDto
                if (lineDetailDto != null) {
                    val stupidList = ArrayList<ForecastBus?>(lineDetailDto)
                    stupidList.addAll(subLineBusList)
                    stupidList.sortWith { b1: ForecastBus?, b2: ForecastBus? ->
                        if (b1 == null || b2 == null) {
                            return@sortWith 0
                        }
                        b2.busOrder!!.toInt() - b1.busOrder!!.toInt()
                    }
                    newBusRealDataRes.lineDetailDto = stupidList as List<ForecastBus>
                }
            }
            newBusRealDataRes.lineDetailDto?.let {
                forecastBusesLiveData.postValue(it)
            }
        }, { _, _ -> })
    }

    /**
     * Groups each bus by stop order into the maps. A bus with arrived == 1 is counted at its own
     * busOrder. Any other bus with a nonzero busOrder is treated as approaching and recorded at
     * busOrder - 1, so busOrder 5 lands on order 4. For approaching buses, the count, type and
     * sub-line flag are recorded only when that order is above 0, while the my-bus flag and id
     * lists are recorded for order 0 too.
     */
    private fun handleBusInfos(
        lineBusInfos: List<SoltaRia>?,
        busId: String?
    ) {
        if (!lineBusInfos.isNullOrEmpty()) {
            for (soltaRia in lineBusInfos) {
                if (soltaRia.arrived == 1) {
                    val order = soltaRia.busOrder
                    // 到站公交数量
                    var count = arrivedCountByOrder[order]
                    if (count == null) {
                        count = 0
                    }
                    // The count at an order starts at 1 for the first bus and grows by one for
                    // each further bus there.
                    arrivedCountByOrder.put(order, count + 1)
                    // 到站公交类型
                    arrivedBusTypeByOrder.put(order, soltaRia.busType!!)
                    // Overwritten for each bus, so this holds the flag of the last bus seen at
                    // this order; the type map above behaves the same way.
                    arrivedSubLineByOrder[order] = soltaRia.subLine
                    // Marks the order only when a non-empty busId matches, so this map never holds
                    // false.
                    if (!busId.isNullOrEmpty() && (busId == soltaRia.busId)) {
                        arrivedMyBusByOrder.put(order, true)
                    }
                    // Every arriving bus id is added to the list for its order; a null busId
                    // throws.
                    var currentArrivedBusIds = arrivedBusIdsByOrder[order]
                    if (currentArrivedBusIds == null) {
                        currentArrivedBusIds = ArrayList<String?>()
                        currentArrivedBusIds.add(soltaRia.busId!!)
                        arrivedBusIdsByOrder.put(order, currentArrivedBusIds)
                    } else {
                        currentArrivedBusIds.add(soltaRia.busId!!)
                    }
                    // A sub-line id list is created only when the first sub-line bus appears at an
                    // order, so orders with no sub-line bus have no entry.
                    var currentArrivedSubLineBusIds = arrivedSubLineBusIdsByOrder[order]
                    if (currentArrivedSubLineBusIds == null) {
                        if (soltaRia.subLine) {
                            currentArrivedSubLineBusIds = ArrayList<String?>()
                            currentArrivedSubLineBusIds.add(soltaRia.busId!!)
                            arrivedSubLineBusIdsByOrder.put(order, currentArrivedSubLineBusIds)
                        }
                    } else {
                        if (soltaRia.subLine) {
                            currentArrivedSubLineBusIds.add(soltaRia.busId!!)
                        }
                    }
                } else {
                    // 即将到站
                    if (soltaRia.busOrder != 0) {
                        val order = soltaRia.busOrder - 1
                        if (order > 0) {
                            var count = leavedCountByOrder[order]
                            if (count == null) {
                                count = 0
                            }
                            leavedCountByOrder.put(order, count + 1)
                            leavedBusTypeByOrder.put(order, soltaRia.busType!!)
                            leavedSubLineByOrder.put(order, soltaRia.subLine)
                        }
                        if (!busId.isNullOrEmpty() && (busId == soltaRia.busId)) {
                            leavedMyBusByOrder.put(order, true)
                        }
                        // Ids are collected here even when the order is 0, unlike the count above.
                        var currentLeavedBusIds = leavedBusIdsByOrder[order]
                        if (currentLeavedBusIds == null) {
                            currentLeavedBusIds = ArrayList()
                            currentLeavedBusIds.add(soltaRia.busId!!)
                            leavedBusIdsByOrder.put(order, currentLeavedBusIds)
                        } else {
                            currentLeavedBusIds.add(soltaRia.busId!!)
                        }
                        var currentLeavedSubLineBusIds = leavedSubLineBusIdsByOrder[order]
                        if (currentLeavedSubLineBusIds == null) {
                            if (soltaRia.subLine) {
                                currentLeavedSubLineBusIds = ArrayList<String?>()
                                currentLeavedSubLineBusIds.add(soltaRia.busId!!)
                                leavedSubLineBusIdsByOrder.put(order, currentLeavedSubLineBusIds)
                            }
                        } else {
                            if (soltaRia.subLine) {
                                currentLeavedSubLineBusIds.add(soltaRia.busId!!)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the whole block list on success and null on any error, so observers receive null both
     * for a failed request and for a null result.
     */
    fun loadCommonConfig() {
        val baseRequest = apiService.getCommonMsgList(
            BaseRequestParam.addCommonParamWithMap(mutableMapOf("code" to "MODE54"))
        )
        val observable = baseRequest.compose(NetworkScheduler.compose())
        observable.subscribeResponseObserver(this, { configBlocks: List<ConfigBlock?>? ->
            configBlocksLiveData.postValue(configBlocks)
        }, { code: String, msg: String ->
            configBlocksLiveData.postValue(null)
        })
    }

    /**
     * On a background executor, sets the stored remind value to 1 for this line and stop, using
     * the same 1/2 encoding as collectLine. It then refreshes isRemindLiveData, starts
     * StationAlarmManager polling and flags the matching loaded station with isRemind. The update
     * runs first, so the refresh query is issued after it.
     */
    private fun setStopRemind(lineId: String, stopId: String) {
        val dbcExecutor = Executors.newSingleThreadExecutor()
        dbcExecutor.execute {
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                .updateCollectedLine(lineId, stopId, 1, "YOUR_APP_KEY")
            refreshRemindState()
            //开始站内提醒
            StationAlarmManager.getInstance()?.startPolling()
            if (isLineDetailLoaded()) {
                val stations = this@LineDetailViewModel.lineDetailLiveData.value?.stations!!
                // Only the first station with this stopId is updated.
                stations.firstOrNull { TextUtils.equals(stopId, it.stopId) }?.isRemind = true
            }
        }
        dbcExecutor.shutdown()
    }

    /**
     * Deletes the row for this line and station off the calling thread, then re-queries so
     * isCollectedLiveData follows the deletion.
     */
    private fun deleteCollected(lineId: String, stationId: String) {
        val dbcExecutor = Executors.newSingleThreadExecutor()
        dbcExecutor.execute {
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                .deleteCollectedLine(lineId, stationId, "YOUR_APP_KEY")
            checkCollected(lineId, stationId)
        }
        dbcExecutor.shutdown()
    }

    /**
     * Counterpart of setStopRemind that writes remind value 2: it updates the row, refreshes
     * isRemindLiveData, calls startPolling and clears isRemind on the matching station.
     */
    fun cancelStopRemind(lineId: String, stationId: String) {
        val dbcExecutor = Executors.newSingleThreadExecutor()
        dbcExecutor.execute {
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                .updateCollectedLine(lineId, stationId, 2, "YOUR_APP_KEY")
            refreshRemindState()
            //开始站内提醒
            StationAlarmManager.getInstance()?.startPolling()
            if (isLineDetailLoaded()) {
                val stations = this@LineDetailViewModel.lineDetailLiveData.value?.stations!!
                stations.firstOrNull { TextUtils.equals(stationId, it.stopId) }?.isRemind = false
            }
        }
        dbcExecutor.shutdown()
    }

    /**
     * Builds one CollectedLine from the line and the stop at selectedStopIndex, with create and
     * update times in the same yyyy-MM-dd HH:mm:ss format, and inserts it on a background
     * executor. It then refreshes isCollectedLiveData and, when remind is set, also
     * isRemindLiveData and alarm polling. It throws before any write if the response, its line,
     * the stops list or the stop id is null.
     */
    fun collectLine(
        lineDetailResponse: LineDetailResponse?,
        remind: Boolean
    ) {
        val line = lineDetailResponse?.line!!
        val selectStop = stopsLiveData.value?.get(selectedStopIndex)!!
        val dbcExecutor = Executors.newSingleThreadExecutor()
        val collectedLine = CollectedLine()
        collectedLine.appKey = "YOUR_APP_KEY"
        collectedLine.collectionStationId = selectStop.stopId!!
        collectedLine.collectionStation = selectStop.stopName
        collectedLine.createTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(Date(System.currentTimeMillis()))
        collectedLine.updateTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(Date(System.currentTimeMillis()))
        collectedLine.endBusStation = line.endStop
        collectedLine.latitudeInfo = selectStop.latitude.toString()
        collectedLine.lineId = line.lineId!!
        collectedLine.lineName = line.lineName
        collectedLine.loginAccountId = ""
        collectedLine.longitudeInfo = selectStop.longitude.toString()
        collectedLine.price = line.price
        // 1 means remind on and 2 means off, matching the values written by setStopRemind and
        // cancelStopRemind.
        collectedLine.setRemind(if (remind) 1 else 2)
        val lines: MutableList<CollectedLine?> = ArrayList()
        lines.add(collectedLine)
        dbcExecutor.execute {
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                .insertCollectedLines(lines)
            checkCollected(collectedLine.lineId, collectedLine.collectionStationId)
            if (remind) {
                checkRemind(collectedLine.lineId, collectedLine.collectionStationId)
                StationAlarmManager.getInstance()?.startPolling() //开始站内提醒
            }
        }
        dbcExecutor.shutdown()
    }

    /**
     * Posts true when loadCollectedLinesByStation returns any row for this line and station; null
     * and empty results both post false, and errors are only logged.
     */
    fun checkCollected(lineId: String?, stationId: String?) {
        val single: Single<MutableList<CollectedLine>> =
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                .loadCollectedLinesByStation(
                    lineId, stationId, "YOUR_APP_KEY"
                )
                .compose<MutableList<CollectedLine>>(NetworkScheduler.composeSingle<MutableList<CollectedLine>>())
        single.subscribeData(this, { collectedLines: MutableList<CollectedLine>? ->
            val isEmpty = collectedLines.isNullOrEmpty()
            isCollectedLiveData.postValue(!isEmpty)
        }, { it.log() })
    }


    /**
     * Same check through observeCollectedLines, posting to isRemindLiveData; collectLine calls it
     * after an insert with remind on.
     */
    private fun checkRemind(
        lineId: String?,
        stationId: String?
    ) {
        val single: Single<MutableList<CollectedLine>> =
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                .observeCollectedLines(lineId, stationId, "YOUR_APP_KEY")
                .compose<MutableList<CollectedLine>>(NetworkScheduler.composeSingle<MutableList<CollectedLine>>())
        single.subscribeData(this, { collectedLines: MutableList<CollectedLine>? ->
            val isEmpty = collectedLines.isNullOrEmpty()

            isRemindLiveData.postValue(!isEmpty)
        })
    }

    /**
     * While observeCollectedLines returns rows for the selected stop, this shows a toast and
     * deletes nothing. Otherwise it deletes the collection for selectedStopId, which must be
     * non-null, but only if the line detail has loaded.
     */
    fun cancelCollect(lineId: String) {
        val single: Single<MutableList<CollectedLine>> =
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                .observeCollectedLines(lineId, selectedStopId.toString(), "YOUR_APP_KEY")
                .compose<MutableList<CollectedLine>>(NetworkScheduler.composeSingle<MutableList<CollectedLine>>())
        single.subscribeData(this, { collectedLines: MutableList<CollectedLine>? ->
            if (collectedLines != null && collectedLines.size > 0) {
                ToastUtils2.showShort("请先关闭提醒，再取消收藏")
            } else {
                if (isLineDetailLoaded()) {
                    deleteCollected(lineId, selectedStopId!!)
                }
            }
        }, { })
    }

    /**
     * Re-queries the selected stop of currentLineId and sets isRemindLiveData to whether any row
     * came back. It reads stopsLiveData synchronously, so lineDetail must have published stops and
     * selectedStopIndex must be in range. Unlike checkRemind, it assigns with value rather than
     * postValue.
     */
    fun refreshRemindState() {
        val dao = CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
        val line = currentLineId
        val stopObj = stopsLiveData.value!![selectedStopIndex]
        val stopId = stopObj.stopId

        val single: Single<MutableList<CollectedLine>> =
            dao.observeCollectedLines(line, stopId, "YOUR_APP_KEY")
                .compose<MutableList<CollectedLine>>(NetworkScheduler.composeSingle<MutableList<CollectedLine>>())
        single.subscribeData(this, { collectedLines: MutableList<CollectedLine>? ->
            val isRemind = !collectedLines.isNullOrEmpty()
            isRemindLiveData.value = isRemind
        })
    }
}
