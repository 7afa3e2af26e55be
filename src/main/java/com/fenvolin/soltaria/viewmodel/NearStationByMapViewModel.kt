/*
 * Holds a SoltaRiaApi client and an untyped nearByStationLiveData; nothing in this class sends a
 * request or writes to that LiveData.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.soltaria.network.SoltaRiaApi
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient

class NearStationByMapViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    var api: SoltaRiaApi = ApiClient.getInstance()!!.get(SoltaRiaApi::class)
    val nearByStationLiveData = MutableLiveData<Any>()
}
