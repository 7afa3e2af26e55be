/*
 * Shows nearby stations as markers on a map and opens a station's detail screen when its marker is
 * tapped. Loading starts from the device location: locateCurrentPosition moves the camera there at
 * zoom 16 and asks the view model for nearby stations. The nearByStations observer then swaps the
 * whole marker set for the new list. A camera move that ends at the same zoom as the last recorded
 * one reloads stations around the new center, while a zoom change only records the new zoom. aMap
 * is lateinit, so initMap must run before locations or station lists arrive.
 */
package com.fenvolin.soltaria.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapFragment
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.NearByStation
import com.fenvolin.soltaria.viewmodel.NearByStationViewModel
import app.location.LocationManager2
import app.common.DensityUtils
import app.common.ToastUtils2
import com.fenvolin.soltaria.BR
import app.binding.DualImageBinding
import app.map.common.CollectionUtilsKt.isNotEmpty
import app.map.common.MapSettingsKt.setupMap

/**
 * Registered under this ARouter path so other screens can open it by route rather than by class.
 */
@Route(path = "/bus_live/NearStationByMapActivity")
class NearStationByMapActivity : BaseBindingActivity<DualImageBinding,NearByStationViewModel>(), GeocodeSearch.OnGeocodeSearchListener,
    AMap.OnMarkerClickListener {
    override fun getLayoutRes(): Int
        = R.layout.activity_near_station_by_map
    override fun getInitVariableId(): Int
        = BR.viewModel
    override fun getTitleBarMode(): Int
        = 2
    /**
     * Links each marker on the map to the station it shows. The observer rebuilds it for every
     * station list, and onMarkerClick reads it to find the tapped station.
     */
    val markerStationMap = HashMap<Marker?,NearByStation>()
    private lateinit var aMap: AMap
    /**
     * Zoom from the last camera change that was treated as a zoom. It tells pans apart from zooms
     * and is seeded at the end of initMap.
     */
    private var lastCameraZoom = 0f
    private lateinit var geocodeSearch: GeocodeSearch
    /**
     * Opens the station detail route, passing the station's id and name as the "station_id" and
     * "station_name" extras.
     */
    private class StationClickListener(val station: NearByStation) : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/bus_live/StationDetailActivity")
                    .withString("station_id", station.stationId)
                    .withString("station_name", station.stationName)
                    .navigation()
        }
    }

    override fun initData() {
        super.initData()
        // Each emission destroys every existing marker and clears the map before adding new ones,
        // so only the latest list is shown. A null or empty list leaves no markers.
        mViewModel?.nearByStations?.observe(this, Observer { data ->
            dismissLoadingDialog()
            for ((key) in markerStationMap) {
                key?.destroy()
            }
            markerStationMap.clear()
            if (isNotEmpty(data)) {
                data?.forEach { station ->
                    val markerHint =
                        View.inflate(this, R.layout.live_bus_marker_hint, null)
                    val tvStationName =
                        markerHint.findViewById<TextView>(R.id.tv_station_name)
                    tvStationName.text = station.stationName
                    markerHint.setOnClickListener(StationClickListener(station))
                    val options = MarkerOptions()
                    options.position(LatLng(station.latitude,station.longitude))
                    options.icon(BitmapDescriptorFactory.fromView(markerHint))
                    val marker = aMap.addMarker(options)
                    markerStationMap[marker] = station
                }
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initTitleBar()
        initMap()
        mBinding.secondImage.setOnClickListener { locateCurrentPosition() }
    }

    object LocationFailedCallback {
        fun showLocationNotFound(code: Int, msg: String?) {
            ToastUtils2.showShort("未获取到您的位置，请检查是否开启定位权限哦")
        }
    }

    /**
     * Returns true, which consumes the tap so the map's default marker handling does not run, even
     * for a marker that is not in markerStationMap.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (aMap != null) {
            if (markerStationMap.containsKey(marker)) {
                val stationMaintain = markerStationMap[marker]
                if (stationMaintain != null) {
                    ARouter.getInstance().build("/bus_live/StationDetailActivity")
                            .withString("station_id", stationMaintain.stationId)
                            .withString("station_name", stationMaintain.stationName)
                            .navigation()
                }
            }
            return true
        }
        return false
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {}
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Stations load only when rCode is 1000 and an address came back. A missing query point
        // falls back to 0.0 for both coordinates.
        if (rCode == 1000) {
            val latLonPoint = result?.regeocodeQuery?.point
            val longitude = latLonPoint?.longitude ?: 0.0
            val latitude = latLonPoint?.latitude ?: 0.0
            if (result != null && result.regeocodeAddress != null) {
                mViewModel?.loadNearByStations(latitude, longitude)
            }
        }
    }

    fun initMap() {
        aMap = (fragmentManager.findFragmentById(R.id.map) as MapFragment).map
        setupMap(aMap, this)
        // Runs before the listeners below are set. The stations load from the location callback,
        // not from the camera change it causes.
        locateCurrentPosition()
        aMap.setOnMapLoadedListener(MapLoadedListener)
        aMap.setOnCameraChangeListener(object: AMap.OnCameraChangeListener{
            override fun onCameraChange(p0: CameraPosition?) {

            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                // Unchanged zoom means the map was moved: reload stations around the new center
                if (cameraPosition != null && lastCameraZoom == cameraPosition.zoom) {
                    val target = cameraPosition.target
                    if (target != null) {
                        mViewModel?.loadNearByStations(target.latitude, target.longitude)
                    }
                } else {
                    // A zoom change, or the first finish after initMap, only stores the zoom. For
                    // example, the animation from the seeded zoom to 16 stores 16, and a later pan
                    // that ends at 16 reloads stations.
                    lastCameraZoom = cameraPosition!!.zoom
                }
            }
        })
        // Geocoder results are delivered to onGeocodeSearched and onRegeocodeSearched on this
        // activity.
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
        aMap.setOnMarkerClickListener(this)
        aMap.setInfoWindowAdapter(null)
        // Seeds the comparison, so a pan at the starting zoom already counts as a move.
        lastCameraZoom = aMap.cameraPosition.zoom
    }

    object MapLoadedListener : AMap.OnMapLoadedListener{
        override fun onMapLoaded() {

        }
    }

    fun initTitleBar() {
        val rightTextView = TextView(this)
        rightTextView.text = "列表"
        rightTextView.textSize = 14F
        rightTextView.setTextColor(
            ContextCompat.getColor(
                rightTextView.context,
                R.color.bus_live_nearby_stations
            )
        )
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height.
        val drawable = rightTextView.resources.getDrawable(R.drawable.bus_live_near_station_list_right)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        rightTextView.setCompoundDrawables(drawable, null, null, null)
        rightTextView.compoundDrawablePadding = DensityUtils.spToPx(7F)
        rightTextView.setPadding(0, 0, DensityUtils.spToPx(12F), 0)
        rightTextView.gravity = Gravity.CENTER
        // The added option finishes this screen whatever index is clicked.
        titleBar?.setTitle("附近站点")
            ?.addOptionView(rightTextView)
            ?.setOnOptionClickListener { view, index ->
                finish()//列表
            }
    }
    /**
     * Also bound to the second image button. On a fix it centers at zoom 16 and loads stations for
     * that exact point. A null location does nothing, and an error shows a toast.
     */
    fun locateCurrentPosition() {
        LocationManager2.getInstance()?.startLocation {
            setLocationCallback {locationInfo ->
                if (locationInfo != null) {
                    aMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                locationInfo.latitude,
                                locationInfo.longitude
                            ), 16f
                        )
                    )
                    mViewModel?.loadNearByStations(locationInfo.latitude, locationInfo.longitude)
                }
            }
            setErrorCallback {errorCode,errorMsg ->
                LocationFailedCallback.showLocationNotFound(errorCode,errorMsg)
            }
        }
    }
}
