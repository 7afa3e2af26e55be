/*
 * Line-plan home screen that shows travel history through a TravelHistoryAdapter and wires panels
 * and address rows to RenteVoHomeViewModel and the LiveDataBus. Location picks go out through an
 * activity-result launcher and come back on the PICK_LOCATION channel. Login and logout events
 * from the bus reload or clear view model data. The adapter and launcher are lateinit and assigned
 * in initViews, so an observer or click that runs before initViews would throw.
 */
package app.ralnoto.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.cache.util.navigate
import app.cache.util.setDebouncedClick as setClickListener
import app.cache.util.setDebouncedClick
import com.fenvolin.ralnoto.BR
import app.rentevo.adapter.TravelHistoryAdapter
import app.ralnoto.binding.RenteVoHomeBaseBinding
import app.util.activity.LiveDataBus
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.basemodule.base.BaseBindingFragment
import com.fenvolin.basemodule.model.LoginInfo
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.model.TravelHistory
import com.fenvolin.ralnoto.viewmodel.RenteVoHomeViewModel

class RenteVoHomeFragment :
    BaseBindingFragment<RenteVoHomeBaseBinding, RenteVoHomeViewModel>() {

    private lateinit var mAdapter: TravelHistoryAdapter
    private lateinit var startMapLocationPickLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutRes(): Int = R.layout.fragment_line_plan_home

    override fun getInitVariableId(): Int = BR.viewModel

    override fun initData() {
        mViewModel?.travelHistories?.observe(this) {
            // toList hands the adapter a new list rather than the observed collection, and a null
            // value passes through as null.
            mAdapter.setHistories(it?.toList())
        }
        mViewModel?.expandToggles?.observe(this) {
            mAdapter.toggleExpanded()
        }
        // Any LOGIN_SUCCESS event reloads history; the LoginInfo payload itself is not read.
        LiveDataBus.getInstance().getChannel("LOGIN_SUCCESS", LoginInfo::class.java)
            .observe(this) {
                mViewModel?.loadTravelHistory()
            }
        // Any LOGOUT event clears the commonly used addresses, whatever its Boolean payload.
        LiveDataBus.getInstance().getChannel("LOGOUT", Boolean::class.java)
            .observe(this) {
                mViewModel?.commonlyAddresses?.postValue(null)
            }
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        mAdapter = TravelHistoryAdapter()
        mBinding.renteVoRecyclerView.setAdapter(mAdapter)
        // AndroidX requires registerForActivityResult to be called before the fragment is started,
        // which view setup satisfies.
        startMapLocationPickLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PickLocationResultCallback
        )
        // The right panel clears the picked location by invoking the handler object with the
        // panel.
        mBinding.rightPanel.setDebouncedClick { PickLocationClearHandler(mBinding.rightPanel) }
        mBinding.leftPanel.setDebouncedClick {
            // Opens the map pick screen with pick type 2 through the launcher, so its result
            // returns through PickLocationResultCallback.
            startMapLocationPickLauncher.navigate(
                requireContext(),
                ARouter.getInstance().build("/bus_line_plan/MapLocationPickActivity")
                    .withInt("map_location_pick_type", 2)
            )
        }
        initClickListeners()
    }

    private fun initClickListeners() {
        // A tapped history row is published on HISTORY_PLAN for whoever observes that channel.
        mAdapter.setOnItemClickListener { _, index ->
            LiveDataBus.getInstance().getChannel("HISTORY_PLAN", TravelHistory::class.java)
                .value = mAdapter.getHistory(index)
        }
        mBinding.titleText.setDebouncedClick { CommonlyAddressClickHandler(mBinding.titleText) }
        // setClickListener is an import alias of setDebouncedClick, so these clicks are debounced
        // too; 0 and 1 select the first and second address.
        mBinding.address1.root.setClickListener {
            mViewModel?.onAddressClicked(0)
        }
        mBinding.address2.root.setClickListener {
            mViewModel?.onAddressClicked(1)
        }
    }

    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        // Runs on every visibility, not just the first, so addresses and history refresh each time
        // the screen returns.
        mViewModel?.refreshAddresses()
        mViewModel?.loadTravelHistory()
    }
}
