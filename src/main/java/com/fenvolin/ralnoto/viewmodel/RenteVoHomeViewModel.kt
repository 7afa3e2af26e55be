package com.fenvolin.ralnoto.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.util.subscribeResponseObserver
import app.location.UserSession
import app.ralnoto.api.RenteVoApi
import app.util.activity.LiveDataBus
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.ralnoto.db.PlanHistoryDatabase
import com.fenvolin.soltaria.model.CommonlyAddress
import com.fenvolin.ralnoto.model.TravelHistory

/**
 * Planning home: recent trips and the first two commonly used addresses.
 */
class RenteVoHomeViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    var api: RenteVoApi =
        ApiClient.getInstance()!!.createRetrofit(RenteVoApi::class) as RenteVoApi

    /** Always two entries once loaded (null for an unset one), or null when logged out. */
    val commonlyAddresses = MutableLiveData<List<CommonlyAddress?>?>()
    val travelHistories = MutableLiveData<List<TravelHistory>?>()
    val expanded = MutableLiveData(false)
    /** Each value folds or unfolds the history list once; the first one folds it. */
    val expandToggles: LiveData<Boolean> = expanded

    fun loadTravelHistory() {
        launch {
            travelHistories.value =
                PlanHistoryDatabase.getDatabase(mApplication).travelHistoryDao().getAll()
        }
    }

    fun refreshAddresses() {
        if (!UserSession.instance.isLoggedIn()) {
            commonlyAddresses.value = null
            return
        }
        api.getOftenUseLocations(BaseRequestParam.addCommonParamWithMap())
            .compose(NetworkScheduler.compose())
            .subscribeResponseObserver(this, { list ->
                commonlyAddresses.value = listOf(list?.getOrNull(0), list?.getOrNull(1))
            })
    }

    /**
     * A set address becomes the destination; an unset one opens the editor (or login).
     */
    fun onAddressClicked(index: Int) {
        if (!UserSession.instance.isLoggedIn()) {
            ARouter.getInstance().build("/user_center/LoginActivity").navigation()
            return
        }
        val address = commonlyAddresses.value?.getOrNull(index)
        if (address == null) {
            ARouter.getInstance().build("/bus_line_plan/AddressEditActivity").navigation()
            return
        }
        LiveDataBus.getInstance().getChannel("PICK_LOCATION", PoiItem::class.java).value =
            PoiItem(null, LatLonPoint(address.latitudeInfo?.toDouble() ?: 0.0,
                address.longitudeInfo?.toDouble() ?: 0.0), address.locationName, address.locationDetail)
    }

    /** Folds the history list back when it is unfolded. */
    fun onBackClick() {
        if (expanded.value == true) {
            onExpandClick()
        }
    }

    fun onExpandClick() {
        expanded.value = expanded.value != true
    }
}
