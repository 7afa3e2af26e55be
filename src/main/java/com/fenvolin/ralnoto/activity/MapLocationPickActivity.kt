/*
 * Shows a map on which the user picks a location. The activity injects its launch extras, then
 * gives the pick type and any preset result to the ViewModel before the map is set up. The confirm
 * button has two outcomes: with no preset result, the picked value goes back to the caller. With a
 * preset JSON result, it is parsed into a PoiItem, posted on a bus channel, and the main screen
 * opens. The activity finishes in both cases.
 */
package com.fenvolin.ralnoto.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.PoiItem
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.ralnoto.viewmodel.MapLocationPickViewModel
import com.fenvolin.ralnoto.R
import app.cache.util.AppUtils
import app.ui.binding.setOnClickDebounced as setClickListener
import k.k.a.router.Router
import com.fenvolin.ralnoto.BR
import app.ralnoto.binding.MapLocationPickBinding
import app.util.activity.LiveDataBus

/**
 * Callers open this screen by this path, so the extras read below must match theirs.
 */
@Route(path = "/bus_line_plan/MapLocationPickActivity")
class MapLocationPickActivity : BaseBindingActivity<MapLocationPickBinding, MapLocationPickViewModel>() {

    @Autowired(name = "map_location_pick_type")
    @JvmField
    var pickType = 1

    /**
     * A null or empty value selects the return-to-caller branch of the button handler.
     */
    @Autowired(name = "map_location_pick_result")
    @JvmField
    var pickResult: String? = null

    override fun initViews(savedInstanceState: Bundle?) {
        // Must run before setPickType and initMap, or they would see only the field defaults.
        ARouter.getInstance().inject(this)
        mViewModel?.setPickType(pickType)
        // The MapView needs onCreate with the saved state before its map is used.
        mBinding.mapView.onCreate(savedInstanceState)
        mBinding.mapView.map.isTrafficEnabled = true
        mBinding.mapView.map.mapType = 5
        mViewModel?.initMap(mBinding.mapView.map, pickResult)
        setClickListener(mBinding.button) {
            if (pickResult.isNullOrEmpty()) {
                // No preset location: hand the picked one back to the caller
                intent.putExtra("map_location_pick_result",
                    mViewModel!!.getPickResult())
                setResult(Activity.RESULT_OK, intent)
            } else {
                try {
                    // If parsing fails, the catch skips the bus post and navigation, and the
                    // activity still finishes.
                    val poiItem = AppUtils.fromJson2(pickResult!!, PoiItem::class.java) as PoiItem
                    LiveDataBus.getInstance().getChannel("PICK_LOCATION", PoiItem::class.java)
                        .value = poiItem
                    // Opens the main screen on tab index 1.
                    Router.navigate("/app/MainActivity",
                        hashMapOf("navTabPosition" to 1))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            finish()
        }
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun getDefaultTitle(): String {
        return "地图选点"
    }

    override fun getInitVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_map_location_pick
    }

    override fun onDestroy() {
        // Releases the map before the base class tears down the activity.
        mBinding.mapView.onDestroy()
        super.onDestroy()
    }

}
