/*
 * Screen for adding a saved address or editing one passed in as the commonly_address extra.
 * initViews injects that extra first, seeds the view model's label, picked location and area name
 * from it, and wires three ways to pick a place: a POI search list, the current position, and a
 * map picker whose result returns through an activity-result launcher. initData loads search
 * history and observes poiListLiveData, which refills the adapter that initViews creates. The
 * title bar's option view checks the input, writes the picked location into the existing address,
 * and finishes only after saveCommonlyAddress calls back.
 */
package com.fenvolin.ralnoto.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.cache.util.click
import app.cache.util.navigate
import app.common.ToastUtils2 as ToastUtils
import com.fenvolin.ralnoto.BR
import app.rentevo.adapter.PoiSearchAdapter
import app.ralnoto.binding.CommonlyAddressEditBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.ralnoto.R
import com.fenvolin.soltaria.model.CommonlyAddress
import com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel

@Route(path = "/bus_line_plan/AddressEditActivity")
class CommonlyAddressEditActivity :
    BaseBindingActivity<CommonlyAddressEditBinding, CommonlyAddressEditViewModel>() {


    @Autowired(name = "commonly_address")
    @JvmField
    var commonlyAddress: CommonlyAddress? = null

    /**
     * Assigned in initViews, so the poiListLiveData observer throws if it fires before initViews
     * has run.
     */
    private lateinit var mAdapter: PoiSearchAdapter

    override fun getInitVariableId(): Int {
        return BR.viewModel
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun getDefaultTitle(): String {
        return "新增地址"
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_commonly_address_edit
    }

    override fun initData() {
        mViewModel?.loadPoiHistory()
        // Each emission replaces the list. A non-empty history list gets the clear-history footer,
        // while search results and empty lists drop it. Example: history with 3 entries adds the
        // footer, and a later search result removes it.
        mViewModel?.poiListLiveData?.observe(this) {
            mAdapter.updateItems(it.isHistory, it.data)

            if (it.data.isNullOrEmpty()) {
                mHistoryFooterView?.let { view -> mAdapter.removeFooterView(view) }
            } else {
                // The hasFooterLayout check stops repeated history emissions from adding the
                // footer twice.
                if (it.isHistory && !mAdapter.hasFooterLayout()) {
                    // Reuses the cached footer and inflates it only the first time it is needed.
                    val historyFooterView = mHistoryFooterView
                        ?: LayoutInflater.from(this).inflate(
                            R.layout.layout_history_footer_view, mBinding.historyRecyclerView, false
                        ).also { view ->
                            view.setOnClickListener {
                                mViewModel?.clearPoiHistory()
                            }
                        }
                    mHistoryFooterView = historyFooterView
                    // Adds the footer with the adapter's default index and orientation
                    mAdapter.addFooterView(historyFooterView)
                } else if (!it.isHistory) {
                    mHistoryFooterView?.let { view -> mAdapter.removeFooterView(view) }
                }
            }
        }
    }

    /**
     * Kept across emissions so removeFooterView targets the same instance that was added.
     */
    private var mHistoryFooterView: View? = null

    private lateinit var startMapLocationPickLauncher: ActivityResultLauncher<Intent>

    override fun initViews(savedInstanceState: Bundle?) {
        // Must run first, because the title and the seeding steps below read commonlyAddress.
        ARouter.getInstance().inject(this)

        startMapLocationPickLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // A result with no data intent is ignored. Otherwise the picked PoiItem, which may
                // be null, replaces the current pick and its title is shown.
                val data = it.data ?: return@registerForActivityResult
                val result =
                    data.getParcelableExtra<PoiItem>("map_location_pick_result")
                mViewModel?.pickedLocation = result
                mViewModel?.aoiNameLiveData?.value = result?.title
            }

        val textView =
            TextView(this).apply {
                text = "完成"
                textSize = 14f
                setTextColor(resources.getColor(R.color.theme, null))
            }
        // Shows the edit title when an address was passed in and the add title otherwise.
        titleBar?.setTitle(if (commonlyAddress == null) "新增地址" else "修改地址")
        titleBar?.addOptionView(textView)
        // Checks the remark first and the location second, and either one missing shows a toast
        // and stops. In add mode commonlyAddress stays null, so null is passed to
        // saveCommonlyAddress.
        titleBar?.setOnOptionClickListener { view, item ->
            if (mBinding.etRemark.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入地址备注名")
                return@setOnOptionClickListener
            }
            val pickedLocation = mViewModel?.pickedLocation
            if (pickedLocation == null) {
                ToastUtils.showShort("请选择地址")
                return@setOnOptionClickListener
            }
            commonlyAddress?.let {
                it.locationName = pickedLocation.title
                it.locationDetail = pickedLocation.snippet
                it.latitudeInfo = pickedLocation.latLonPoint.latitude.toString()
                it.longitudeInfo = pickedLocation.latLonPoint.longitude.toString()
                it.labelText = mViewModel?.labelText
            }
            mViewModel?.saveCommonlyAddress(commonlyAddress) {
                this@CommonlyAddressEditActivity.finish()
            }
        }

        mViewModel?.labelText = commonlyAddress?.labelText ?: ""

        commonlyAddress?.let {
            mViewModel?.pickedLocation = PoiItem(
                null,
                LatLonPoint(it.latitudeInfo!!.toDouble(), it.longitudeInfo!!.toDouble()),
                it.locationName,
                it.locationDetail
            )
        }
        mViewModel?.aoiNameLiveData?.value = commonlyAddress?.locationName ?: ""

        mAdapter = PoiSearchAdapter()
        mBinding.historyRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as PoiItem
            mViewModel?.pickLocation(item)
            mBinding.etAddress.clearFocus()
            mBinding.etAddress.setText(item.title)
            commonlyAddress?.let {
                it.locationName = item.title
                it.locationDetail = item.snippet
                it.latitudeInfo = item.latLonPoint.latitude.toString()
                it.longitudeInfo = item.latLonPoint.longitude.toString()
            }
        }
        mBinding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only search while the user is typing in the field
                if (mBinding.etAddress.hasFocus()) {
                    mViewModel?.searchPoi(s.toString())
                }
            }
        })
        // The IME search action searches the trimmed text whether or not the field has focus and
        // consumes the event. Other actions return false and keep their default handling.
        mBinding.etAddress.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = v.text.toString().trim()
                mViewModel?.searchPoi(keyword)
                true
            } else false
        }
        mBinding.pickAddressLayout.currentLocationLayout.click {
            mViewModel?.locateCurrentPosition()
        }
        mBinding.pickAddressLayout.mapLocationPickLayout.click {
            // The result comes back through startMapLocationPickLauncher's callback, which reads
            // map_location_pick_result.
            startMapLocationPickLauncher.navigate(
                this@CommonlyAddressEditActivity,
                ARouter.getInstance().build("/bus_line_plan/MapLocationPickActivity")
                    .withInt("map_location_pick_type", 3)
            )
        }
    }


}
