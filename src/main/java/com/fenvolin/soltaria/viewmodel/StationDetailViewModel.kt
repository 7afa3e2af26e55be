/*
 * Loads one station's detail: the station id is encrypted and sent to the detail API, and the
 * response is split into the station record and the lines serving it, each posted to its own
 * LiveData. locateThenLoad first starts a location fix behind a loading dialog, then loads the
 * detail whether the fix succeeds or fails.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.cache.util.debug as log
import app.cache.util.subscribeResponseObserver
import app.config.AppConfig
import app.location.LocationManager2
import app.common.ToastUtils2
import app.busline.map.CodeEncryptor
import app.soltaria.network.SoltaRiaApi
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.soltaria.model.StationBaseInfo
import com.fenvolin.soltaria.model.StationLineInfo

class StationDetailViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    val stationLinesLiveData: MutableLiveData<List<StationLineInfo>> = MutableLiveData()
    val stationLiveData: MutableLiveData<StationBaseInfo> = MutableLiveData()

    private val api = ApiClient.getInstance()!!.get(SoltaRiaApi::class)

    /**
     * Both callbacks dismiss the dialog right after the request is issued, not after it returns.
     */
    fun locateThenLoad(stationId: String) {
        // start location
        showLoadingDialog("定位中")
        LocationManager2.getInstance()?.startLocation {
            setLocationCallback {
                fetchStationDetail(stationId)
                dismissLoadingDialog()
            }
            setErrorCallback { statusCode, errorInfo ->
                fetchStationDetail(stationId)
                dismissLoadingDialog()
            }
        }
    }

    fun fetchStationDetail(stationId: String) {
        // The raw id is not sent; it is encrypted with CodeEncryptor and AppConfig.rsaPublicKey
        // and passed as destinationId.
        val newStationId = CodeEncryptor.encrypt(stationId, AppConfig.rsaPublicKey)
        val stationDetail =
            api.getStationDetail(BaseRequestParam.addCommonParamWithMap(mapOf("destinationId" to newStationId)))
                .compose(NetworkScheduler.compose())
        stationDetail.subscribeResponseObserver(this, {
            if (it != null) {
                it.log()
            }
            stationLinesLiveData.value = it?.lines
            stationLiveData.value = it?.station
        }, { _, s ->
            stationLinesLiveData.value = null
            stationLiveData.value = null
            ToastUtils2.showShort(s)
        })
    }

}
