/*
 * Runs a bus-route planner screen. Start and end points live in LiveData and are filled from
 * keyword POI searches, stored history or the device location, and each change calls
 * calculateRoute to start an asynchronous bus-route search. The route SDK reports back to
 * onBusRouteSearched, which records the trip, hands the paths to BusRoutePlanner and publishes the
 * planned list in busLinesData. The screen sets searchMode, strategyIndex and selectingTarget, and
 * the search and selection methods read them. POI search results and POI history share
 * poiListData, flagged false and true respectively.
 */
package com.fenvolin.ralnoto.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.ralnoto.db.PlanHistoryDatabase
import com.fenvolin.ralnoto.model.RenteVoInfo
import com.fenvolin.ralnoto.model.RenteVoStrategy
import com.fenvolin.ralnoto.model.PoiListModel
import com.fenvolin.ralnoto.model.SearchPoiHistory
import com.fenvolin.ralnoto.model.TravelHistory
import app.solvetro.BusRoutePlanner
import app.location.LocationManager2
import app.cache.util.Logger
import app.common.ToastUtils2

class RenteVoViewModel(mApplication: Application) : BaseViewModel(mApplication),
    PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener {
    /**
     * Written by onPoiSearched with flag false, by loadPoiHistory with flag true, and by
     * clearPoiHistory with a null list.
     */
    val poiListData = MutableLiveData<PoiListModel>()
    val startLocation = MutableLiveData<PoiItem>()
    val endLocation = MutableLiveData<PoiItem>()
    private var currentPoi: PoiItem? = null
    /**
     * A value of 1 targets the start point and 2 the end point; onHistoryPoiPicked ignores other
     * values, while onPoiSelected treats anything but 1 as the end point.
     */
    var selectingTarget = -1
    /**
     * An index past the end of strategyList makes getCurrentStrategyValue fall back to mode 0.
     */
    var strategyIndex = 0
    /**
     * Holds the mode of the latest request and is passed to BusRoutePlanner when results arrive;
     * it stays -1 until the first calculateRoute call.
     */
    var searchMode = -1
    /**
     * Every callback overwrites this, including null results, so openPlanDetail acts only when the
     * latest search returned paths.
     */
    var routeResult: BusRouteResult? = null
    lateinit var strategyList: List<RenteVoStrategy>
    private val routeSearch: RouteSearch
    val busLinesData = MutableLiveData<ArrayList<RenteVoInfo>>()

    init {
        // Must run before anything calls getCurrentStrategyValue, because strategyList is lateinit
        // and reading it unset throws.
        initStrategies()
        routeSearch = RouteSearch(mApplication)
        // Registers this object, so bus results arrive in onBusRouteSearched.
        routeSearch.setRouteSearchListener(this)
    }

    /**
     * 构建方案列表
     */
    fun initStrategies() {
        // The first two entries both map to mode 0, so either label sends the same query; for
        // example, strategyIndex 2 yields mode 3.
        strategyList = mutableListOf(
            RenteVoStrategy("推荐", 0),
            RenteVoStrategy("时间短", 0),
            RenteVoStrategy("步行少", 3),
            RenteVoStrategy("换乘少", 2))
    }
    /**
     * 搜索公交路线
     */
    fun calculateRoute(searchMode: Int = getCurrentStrategyValue()) {
        // Stored before the null check, so onBusRouteSearched passes the mode of the latest
        // request. A call with no argument uses the strategy on screen.
        this.searchMode = searchMode
        // Without both endpoints no search starts and no loading dialog appears, so busLinesData
        // keeps its previous value.
        if (startLocation.value != null && endLocation.value != null) {
            val fromAndTo = RouteSearch.FromAndTo(
                LatLonPoint(
                    startLocation.value!!.latLonPoint.latitude,
                    startLocation.value!!.latLonPoint.longitude
                ),
                LatLonPoint(
                    endLocation.value!!.latLonPoint.latitude,
                    endLocation.value!!.latLonPoint.longitude
                )
            )
            val busThroughQuery =
                RouteSearch.BusRouteQuery(fromAndTo, searchMode, "643000", 1)
            // The dialog opens before the async call, and each branch of onBusRouteSearched
            // dismisses it.
            showLoadingDialog()
            routeSearch.calculateBusRouteAsyn(busThroughQuery)
        }
    }
    /**
     * 打开路线详情
     */
    fun openPlanDetail(position: Int) {
        // Both titles below are read with !!, which holds because a result only exists after
        // calculateRoute searched with both points set.
        if (routeResult != null && routeResult!!.paths != null && routeResult!!.paths.isNotEmpty()) {
            // Stores the result for the detail screen to read; the strategy code and the tapped
            // path index travel as extras.
            BusRoutePlanner.setLastRouteResult(routeResult)
            ARouter.getInstance().build("/bus_line_plan/RenteVoDetailActivity")
                .withInt("current_plan_strategy", getCurrentStrategyValue())
                .withInt("current_plan_index", position)
                .withString("depart_name", startLocation.value!!.title)
                .withString("arrive_name", endLocation.value!!.title).navigation()
        }
    }

    /**
     * 定位当前位置
     */
    fun locateCurrent(defaultStart: Boolean = true) {
        // On a fix, the location becomes the start point (and currentPoi) when defaultStart is
        // true, or the end point otherwise, and the route is then recomputed with the on-screen
        // strategy; errors are only logged, so no search follows.
        LocationManager2.getInstance()?.startLocation {
            setLocationCallback { LocationInfo ->
                if (defaultStart) {
                    this@RenteVoViewModel.currentPoi = PoiItem(null,  LatLonPoint(LocationInfo!!.latitude, LocationInfo.longitude),LocationInfo.aoiName, LocationInfo.address)
                    this@RenteVoViewModel.startLocation.value =
                        PoiItem(null, LatLonPoint(LocationInfo.latitude, LocationInfo.longitude),LocationInfo.aoiName, LocationInfo.address)
                } else {
                    this@RenteVoViewModel.endLocation.value =
                        PoiItem(null, LatLonPoint(LocationInfo!!.latitude, LocationInfo.longitude),LocationInfo.aoiName, LocationInfo.address)
                }
                calculateRoute()
            }
            setErrorCallback { errorCode, errorInfo ->
                errorInfo?.let { Logger.debug(it) }
            }
        }
    }

    /**
     * 获取当前方案code
     */
    fun getCurrentStrategyValue(): Int {
        // For example, with four strategies, strategyIndex 4 returns 0.
        return if (strategyIndex >= strategyList.size) 0 else strategyList[strategyIndex].strategyValue
    }

    /**
     * 查询POI
     */
    fun searchPoi(keyWord: String) {
        // An empty keyword shows the stored POI history instead of searching.
        if (keyWord.isEmpty()) {
            loadPoiHistory()
            return
        }

        // Asks for the first page of at most 20 results; each call builds its own PoiSearch, which
        // reports to onPoiSearched.
        val query = PoiSearch.Query(keyWord, "", "自贡")
        query.pageSize = 20
        query.pageNum = 1
        val poiSearch = PoiSearch(mApplication, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    /**
     * 交换起始地和目标地
     */
    fun swapLocations(isPositive: Boolean) {
            // After the swap the route is recomputed with the on-screen strategy, so the new
            // direction replaces busLinesData.
            var temp = startLocation.value
            startLocation.value = endLocation.value
            endLocation.value = temp
            calculateRoute(getCurrentStrategyValue())
    }
    override fun onPoiSearched(result: PoiResult?, code: Int) {
        // Only result code 1000 updates the list; any other code shows a toast and leaves
        // poiListData unchanged.
        if (code == 1000) {
            val poiItems = result!!.pois
            poiListData.value = PoiListModel(false, poiItems)
        } else {
            ToastUtils2.showShort("Poi搜索失败")
        }
    }

    override fun onPoiItemSearched(item: PoiItem?, code: Int) {
    }

    /**
     * 设置终点
     */
    fun setEndPoi(PoiItem: PoiItem?) {
        // A null item means the destination should be the current device location.
        if (PoiItem == null) {
            locateCurrent(false)
        } else {
            endLocation.value = PoiItem
            calculateRoute()
        }
    }
    /**
     * 路线计算回调
     */
    override fun onBusRouteSearched(result: BusRouteResult?, code: Int) {
        // Stored before the check, so a failed or empty search also clears the previous result.
        this.routeResult = result
        if (result?.paths != null && result.paths.size > 0) {
            // Each search that returns at least one path writes a travel-history row.
            saveQueryData()

            // Both the success and failure callbacks dismiss the dialog; failure publishes null,
            // just like an empty result.
            BusRoutePlanner.planRoutesAsync(
                result.paths, {planRouteList->
                    dismissLoadingDialog()
                    busLinesData.value = planRouteList
                }, { _ ->
                    dismissLoadingDialog()
                    busLinesData.value = null
                }, searchMode)
        } else {
            dismissLoadingDialog()
            busLinesData.value = null
        }
    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, code: Int) {

    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, code: Int) {

    }

    override fun onRideRouteSearched(result: RideRouteResult?, code: Int) {

    }

    /**
     * 保存查询记录
     */
    fun saveQueryData() {
        // Neither point may be null because both titles and coordinates are read with !! below.
        if (startLocation.value == null || endLocation.value == null) {
            return
        }
        val planHistory = TravelHistory()
        planHistory.startPosition = startLocation.value!!.title
        planHistory.startLat = startLocation.value!!.latLonPoint.latitude
        planHistory.startLng = startLocation.value!!.latLonPoint.longitude
        planHistory.endPosition = endLocation.value!!.title
        planHistory.endLat = endLocation.value!!.latLonPoint.latitude
        planHistory.endLng = endLocation.value!!.latLonPoint.longitude
        planHistory.lastQueryTimes = System.currentTimeMillis()

        // Runs deletePrevious before insert, so the new row is written only after that call has
        // completed.
        launch {
            val travelHistoryDao =
                PlanHistoryDatabase.getDatabase(mApplication).travelHistoryDao()
            travelHistoryDao.deletePrevious()
            travelHistoryDao.insert(planHistory)
        }

    }

    /**
     * 改变查询方式
     */
    fun changeSearchMode(searchMode: Int) {
        // Sends the given mode directly, bypassing strategyIndex, so getCurrentStrategyValue may
        // then disagree with the mode of the last search.
        this.searchMode = searchMode
        calculateRoute(searchMode)
    }

    /**
     * 添加POI查询历史记录
     */
    fun addPoiHistory(poiItem: PoiItem) {
        val poiHistory = SearchPoiHistory()
        poiHistory.address = poiItem.title
        // Title goes to address and snippet to addressName; loadPoiHistory maps them back the same
        // way.
        poiHistory.addressName = poiItem.snippet
        poiHistory.lat = poiItem.latLonPoint.latitude
        poiHistory.lng = poiItem.latLonPoint.longitude
        poiHistory.lastQueryTimes = System.currentTimeMillis()
        launch {
            val dao = PlanHistoryDatabase.getDatabase(mApplication).searchPoiDao()
            dao.insert(poiHistory)
        }

    }

    /**
     * 选中历史记录Poi
     */
    fun onHistoryPoiPicked(item: PoiItem) {
        // Only the point is chosen by selectingTarget; the history save and the route search
        // happen for any value.
        when (selectingTarget) {
            1 -> startLocation.value = item
            2 -> endLocation.value = item
        }
        addPoiHistory(item)
        calculateRoute()
    }

    /**
     * 选中TravelHistory
     */
    fun onTravelHistoryPicked(item: TravelHistory) {
        // History keeps a single name per point, so it fills both title and snippet.
        startLocation.value = PoiItem(null,LatLonPoint(item.startLat, item.startLng), item.startPosition,item.startPosition)
        endLocation.value = PoiItem(null,LatLonPoint(item.endLat, item.endLng), item.endPosition,item.endPosition)
        saveQueryData()
        calculateRoute()
    }

    /**
     * 清除POI查询历史
     */
    fun clearPoiHistory() {

        launch {
            val dao = PlanHistoryDatabase.getDatabase(mApplication).searchPoiDao()
            dao.clearAll()
            // Set inside the coroutine, so the list empties only after clearAll has finished.
            poiListData.value = PoiListModel(false,null)
        }
    }

    /**
     * 选中Poi点
     */
    fun onPoiSelected(poiItem: PoiItem? = null) {
        // A null item means the current location should fill the point named by selectingTarget.
        if (poiItem == null) {
            if (selectingTarget == 1) {
                locateCurrent(true)
            } else {
                locateCurrent(false)
            }
        } else {
            if (selectingTarget == 1) {
                startLocation.value = poiItem
            } else {
                endLocation.value = poiItem
            }
            calculateRoute()
        }
    }

    /**
     * 加载Poi历史记录
     */
    fun loadPoiHistory() {

        launch {
            val dao = PlanHistoryDatabase.getDatabase(mApplication).searchPoiDao()
            val allPoiHistory = dao.getAll()
            // A null history from the DAO gives a null list, which is still published with flag
            // true.
            val poiList = allPoiHistory?.map { poiHistory ->
                PoiItem(
                    "",
                    LatLonPoint(poiHistory.lat, poiHistory.lng),
                    poiHistory.address,
                    poiHistory.addressName
                )
            }
            poiListData.value = PoiListModel(true,poiList)
        }

    }
}
