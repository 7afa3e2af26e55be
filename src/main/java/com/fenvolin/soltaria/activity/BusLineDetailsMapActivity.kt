/*
 * Shows one bus line on an AMap map, centres the camera on a chosen stop and refreshes live bus
 * markers on a timer. initViews injects the routed extras, creates LineDetailViewModel and
 * configures the map. initData then loads the line, observes two LiveData sources and starts
 * polling. The line observer rebuilds a BusLineOverlay over busInfoList, while the detail observer
 * refills that same list and redraws only the live markers. Camera moves re-style the overlay by
 * zoom level, and the MapView and handler follow the activity lifecycle.
 */
package com.fenvolin.soltaria.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.BusLine
import com.fenvolin.soltaria.model.SoltaRia
import com.fenvolin.soltaria.viewmodel.BusLineMapViewModel
import com.fenvolin.soltaria.viewmodel.LineDetailViewModel
import com.fenvolin.soltaria.BR
import app.binding.MapBinding
import app.busline.map.BusLineOverlay
import app.cache.util.Logger
import app.common.AppPrefs
import app.config.AppConfig

@Route(path = "/bus_live/BusLineDetailsActivity")
class BusLineDetailsMapActivity : BaseBindingActivity<MapBinding, BusLineMapViewModel>(),
    AMap.OnCameraChangeListener {
    override fun getLayoutRes() = R.layout.activity_bus_line_details
    override fun getTitleBarMode() = 2
    override fun getInitVariableId() = BR.viewModel

    private var aMap: AMap? = null
    private var lineDetailViewModel: LineDetailViewModel? = null
    /**
     * Set when a station name equals busStop. Nothing in this class resets it, so after one match,
     * later line emissions skip the fallback centring.
     */
    var stationFound = false
    var overlay: BusLineOverlay? = null
    /**
     * Bus list handed to BusLineOverlay; both observers clear and refill it in place.
     */
    val busInfoList = ArrayList<SoltaRia>()

    @JvmField
    @Autowired(name = "busLine")
    var busLine: BusLine? = null

    @JvmField
    @Autowired(name = "busStop")
    var busStop: String? = null

    @JvmField
    @Autowired(name = "isLinePositive")
    var isLinePositive: Boolean = true

    @JvmField
    @Autowired(name = "busInfo")
    var busInfo: ArrayList<SoltaRia>? = null

    @JvmField
    @Autowired(name = "line_id")
    var lineId: String? = null

    @JvmField
    @Autowired(name = "station_id")
    var stationId: String? = null

    @JvmField
    @Autowired(name = "bus_id")
    var busId: String? = null

    /**
     * Polling period in seconds. It is replaced in initData by
     * AppPrefs.instance.getUserCenterRefresh().
     */
    private var refreshInterval: Int = 10

    /**
     * Fetches line details only when lineId is set, but re-posts itself on every run. For example,
     * refreshInterval 10 gives a 10000 ms delay. The loop ends only when onDestroy clears the
     * handler.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            lineId?.let { lid ->
                lineDetailViewModel?.lineDetail(lid, stationId, busId)
            }
            mHandler.postDelayed(this, (refreshInterval * 1000).toLong())
        }
    }

    override fun initData() {
        super.initData()

        lineId?.let { lineId -> mViewModel?.loadLineByRid(lineId) }

        // Attached only if initViews already created lineDetailViewModel. Each response drops the
        // old live markers and replaces busInfoList with the response's busInfo, leaving the list
        // empty when that is null.
        lineDetailViewModel?.lineDetailLiveData?.observe(this) { busLineDetailResponse ->
            overlay?.clearLiveMarkers()
            busInfoList.clear()
            busLineDetailResponse?.busInfo?.let { busInfo -> busInfoList.addAll(busInfo) }

            overlay?.addLiveBusMarkers()
        }
        mViewModel?.busLineItemLiveData?.observe(this, Observer { busLineItem ->
            aMap?.clear()
            busInfoList.clear()
            // When directionLiveData is true the busInfo extra is used; otherwise the view model's
            // busLivesLiveData value is used. Either may be null, which leaves the list empty.
            var busList = if (mViewModel!!.directionLiveData.value == true) {
                busInfo
            } else {
                mViewModel!!.busLivesLiveData.value
            }
            busList?.let { busList -> busInfoList.addAll(busList) }

            // A new overlay is built on every emission after aMap.clear(). It replaces the one
            // that onCameraChangeFinish and the detail observer act on.
            overlay = BusLineOverlay(aMap, busLineItem, busInfoList)
            overlay?.clear()
            overlay?.drawLine()

            // Every station is checked, so if several share the busStop name, the camera is
            // animated once per match.
            busLineItem.busStations?.forEach { busStation ->
                if (busStation.busStationName == busStop) {
                    stationFound = true
                    aMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                busStation.latLonPoint.latitude,
                                busStation.latLonPoint.longitude
                            ), 17f
                        )
                    )
                }
            }
            // Debug text; it is built but not written anywhere.
            val initDataMessage = "initData: $isLinePositive"

            if (!stationFound) {
                // With no matching stop, the camera zooms to 17 on the first station for the
                // positive direction or on the last for the reverse. A null or empty station list
                // moves nothing.
                var busStation = if (isLinePositive) {
                    busLineItem.busStations?.firstOrNull()
                } else {
                    busLineItem.busStations?.lastOrNull()
                }
                busStation?.let { bs ->
                    aMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                bs.latLonPoint.latitude,
                                bs.latLonPoint.longitude
                            ), 17f
                        )
                    )
                }
            }
        })

        // Polling starts only when the stored interval differs from
        // AppConfig.instance.pageSizeDefault, and the first fetch waits one full interval.
        refreshInterval = AppPrefs.instance.getUserCenterRefresh()

        if (refreshInterval != AppConfig.instance.pageSizeDefault) {
            mHandler.postDelayed(refreshRunnable, (refreshInterval * 1000).toLong())
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Fills the @Autowired fields from the intent; this must run before busLine is read on the
        // next line.
        ARouter.getInstance().inject(this)
        mViewModel?.busLine = busLine
        lineDetailViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.baseApp!!).create(
            LineDetailViewModel::class.java
        )

        val des = "目标经纬度002：$busStop"
        busLine?.lineName?.let { lineName -> titleBar?.setTitle(lineName) }

        aMap = mBinding?.mapView?.map

        aMap?.let {
            it.uiSettings.isZoomControlsEnabled = false
            it.uiSettings.isScaleControlsEnabled = true
            it.uiSettings.isRotateGesturesEnabled = false
            it.uiSettings.isTiltGesturesEnabled = false
        }

        // The MapView receives onCreate with the saved state; onResume, onPause and onDestroy
        // below forward the rest of the lifecycle.
        mBinding?.mapView?.onCreate(savedInstanceState)

        aMap?.setOnMarkerClickListener(null)
        aMap?.setInfoWindowAdapter(null)
        aMap?.setOnCameraChangeListener(this)
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {
    }

    /**
     * The zoom is truncated by toInt before the thresholds are checked. So 16.9 becomes 16 and
     * gets icons without names, while 17.0 or more shows names and icons. Anything below 14 hides
     * icons and intermediate stations. Each branch clears and redraws the whole line.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
        Logger.debug("当前地图缩放级别: ${cameraPosition.zoom}", "AAAA")
        val zoom = cameraPosition.zoom.toInt()
        when {
            zoom > 16 -> {
                overlay?.apply {
                    isShowStationNames = true
                    isShowStationIcons = true
                    isHideIntermediateStations = false
                    clear()
                    drawLine()
                }
            }

            zoom > 13 -> {
                overlay?.apply {
                    isShowStationNames = false
                    isShowStationIcons = true
                    isHideIntermediateStations = false
                    clear()
                    drawLine()
                }
            }

            else -> {
                overlay?.apply {
                    isShowStationNames = false
                    isShowStationIcons = false
                    isHideIntermediateStations = true
                    clear()
                    drawLine()
                }
            }
        }
    }

    override fun onDestroy() {
        // Pending refreshRunnable posts are removed first, so no detail request is scheduled once
        // the activity starts tearing down.
        mHandler.removeCallbacksAndMessages(null)

        super.onDestroy()
        mBinding?.mapView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mBinding?.mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding?.mapView?.onResume()
    }
}
