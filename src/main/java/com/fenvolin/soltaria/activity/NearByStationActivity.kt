/*
 * Shows the stations near the current location, with a map shortcut in the title bar and a search
 * behind a location permission. initData starts the first load with a loading dialog and observes
 * nearStationData; each result closes the dialog and the refresh spinner, then fills the adapter.
 * A null result gets an empty view and anything else gets a footer. initViews creates that
 * adapter, adds a text "地图" option whose click opens the map route, and sets a pull-to-refresh
 * that reloads without the dialog. A tap on the root layout asks for location permission and opens
 * SearchFragment once it is granted.
 */
package com.fenvolin.soltaria.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.model.EmptyViewInfo
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.viewmodel.NearByStationViewModel
import app.soltaria.adapter.NearStationAdapter
import app.binding.StationListBaseBinding
import app.cache.util.AppUtils
import app.permission.PermissionCallbackAdapter
import app.permission.helper.PermissionHelper
import app.soltaria.search.SearchFragment
import app.ui.binding.EmptyViewBinding
import com.fenvolin.soltaria.BR
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

@Route(path = "/bus_live/NearByStationActivity")
class NearByStationActivity : BaseBindingActivity<StationListBaseBinding, NearByStationViewModel>(){

    override fun getInitVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_near_by_station
    }

    override fun getDefaultTitle(): String {
        return "附近站点"
    }

    /**
     * Created in initViews; the observer dereferences it with !!, so it has to exist before the
     * first emission.
     */
    var adapter:NearStationAdapter?=null

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun initData() {
        loadStations(false)
        mViewModel?.nearStationData?.observe(this, Observer {
            dismissLoadingDialog()
            mBinding.refreshLayout.finishRefresh()
            adapter?.setList(it)
            // Only null produces the empty view; an empty but non-null list gets the footer
            // instead.
            if (it == null) {
                adapter!!.setEmptyView(createEmptyView(mBinding.root))
            } else {
                // A footer view is inflated again on every non-null emission.
                createFootView(mBinding.rvStations)?.let { view -> adapter!!.setFooterView(view) }
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {

        adapter = NearStationAdapter(R.layout.item_nearby_station)

        // Builds the title bar option view in code: a 14sp label with the icon on its left, 7dp
        // between icon and text and 12dp of right padding.
        val view = TextView(this)
        view.text="地图"
        view.textSize=14f
        view.setTextColor(ContextCompat.getColor(view.context, R.color.bus_live_nearby_stations))
        val drawable: Drawable = view.resources.getDrawable(R.drawable.bus_live_location_right_icon)
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set here to its minimum size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view.setCompoundDrawables(drawable, null, null, null)
        view.compoundDrawablePadding = AppUtils.dpToPx(7)
        view.setPadding(0, 0, AppUtils.dpToPx(12), 0)
        view.gravity= Gravity.CENTER
        titleBar?.addOptionView(view)

        // The listener ignores which option was clicked and always navigates to the map.
        titleBar?.setOnOptionClickListener(NearStationMapClick)
        mBinding.apply {
            // A tap anywhere on the view bound as rootLayout starts the permission request.
            rootLayout.setOnClickListener {
                requestLocationAndSearch()
            }

            rvStations.adapter=adapter

            refreshLayout.apply {
                setEnableLoadMore(false)
                setEnableRefresh(true)
                setOnRefreshListener { loadStations(true) }
            }
        }
    }

    fun createEmptyView(rootView: View): View {
        val binding: EmptyViewBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.common_empty_view,
                rootView as ViewGroup,
                false
            )
        binding.setVariable(
            BR.emptyViewInfo, EmptyViewInfo(R.drawable.img_empty_station,
                "附近站点暂无数据"
            )
        )
        return binding.root
    }

    fun createFootView(parent: ViewGroup): View? {
        // The parent supplies layout params only; false leaves attaching the view to the adapter.
        return LayoutInflater.from(this).inflate(R.layout.station_detail_foot_view, parent, false)
    }


    fun loadStations(isRefresh: Boolean) {
        // A refresh skips the dialog because the refresh layout already shows its own indicator,
        // and both paths call the same loader.
        if (!isRefresh) showLoadingDialog()
        mViewModel?.loadCurrentLocationStations()
    }

    /**
     * A singleton implementing the (View, Int) -> Unit function type, so it can be passed straight
     * to setOnOptionClickListener.
     */
    private object NearStationMapClick:(View,Int)->Unit{

        override fun invoke(p1: View, p2: Int) {
            // Both arguments are passed along, but navigateToMap uses neither of them.
            navigateToMap(p1, p2)
        }

        /**
         * 跳转到地图界面
         */
        private fun navigateToMap(view: View, rightIconType: Int) {
            ARouter.getInstance().build("/bus_live/NearStationByMapActivity").navigation()
        }

    }

    /**
     * 权限申请
     */
    fun requestLocationAndSearch() {
        // Passes the location privacy text and the value 3 to the helper; only the granted
        // callback is overridden, so the shown code does nothing on denial.
        PermissionHelper.with(this)
            .request(getString(com.fenvolin.basemodule.R.string.privacy_location_bus_query), 3, object : PermissionCallbackAdapter() {
                // Once location is granted, a tap on the search box opens
                // SearchFragment.
                override fun onGranted(permissions: List<String>, isPermanentlyDenied: Boolean) {
                    super.onGranted(permissions, isPermanentlyDenied)
                    // A new SearchFragment is created on each grant and shown under the tag
                    // "SearchFragment".
                    val searchFragment = SearchFragment()
                    searchFragment.show(supportFragmentManager, "SearchFragment")
                }
            })
    }
}
