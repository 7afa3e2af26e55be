/*
 * Manages a user's list of frequently used addresses. It loads the list and deletes or pins single
 * entries, and publishes the results on two LiveData streams. Loading sends the shared parameters
 * built by BaseRequestParam. Delete and pin first stamp app, device, login and push fields onto
 * the address object through fillCommonParams, and only then send it. Responses come back through
 * subscribeResponseObserver callbacks, which write the LiveData values that observers watch.
 */
package com.fenvolin.ralnoto.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.location.UserSession
import app.cache.util.RxSubscribeKt.subscribeResponseObserver
import app.common.AppPrefs
import app.common.ToastUtils2
import app.ralnoto.api.RenteVoApi
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.soltaria.model.CommonlyAddress
import app.common.DeviceUtils

class CommonlyAddressViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    /**
     * Retrofit proxy for RenteVoApi; getInstance() is force-unwrapped, so constructing the view
     * model throws if the client returns null.
     */
    var api: RenteVoApi =
        ApiClient.getInstance()!!.createRetrofit(RenteVoApi::class) as RenteVoApi

    /**
     * Set to the changed address after a pin change and to null after a delete; observers react to
     * each assignment.
     */
    private val addressResult = MutableLiveData<CommonlyAddress?>()

    /**
     * A null value marks a failed load, which stays distinct from an empty list.
     */
    private val addresses = MutableLiveData<List<CommonlyAddress>?>()

    fun getAddressResult(): MutableLiveData<CommonlyAddress?> {
        return addressResult
    }

    fun getAddresses(): MutableLiveData<List<CommonlyAddress>?> {
        return addresses
    }

    /**
     * Mutates the passed address in place. Login fields are set only when a user is logged in;
     * otherwise they keep whatever the object already held.
     */
    fun fillCommonParams(commonlyAddress: CommonlyAddress) {
        //公共参数
        commonlyAddress.xiaomaAppId = "APP_ID_PLACEHOLDER"
        commonlyAddress.appKey = "APP_ID_PLACEHOLDER"
        commonlyAddress.timeRequest = System.currentTimeMillis()
        commonlyAddress.versionName = "1.0.0"
        commonlyAddress.versionCode = "100"
        commonlyAddress.phoneVersion = DeviceUtils.getPhoneVersion()
        commonlyAddress.phoneModel = DeviceUtils.getPhoneModel()
        commonlyAddress.phoneManufacturer = DeviceUtils.getPhoneManufacturer()
        //Android特有  1:安卓
        commonlyAddress.deviceType = 1
        //用户相关参数
        if (UserSession.instance.isLoggedIn()) {
            val loginInfo = UserSession.instance.getLoginInfo()
            commonlyAddress.loginAccountId = loginInfo?.loginAccount?.loginAccountId
            commonlyAddress.loginToken = loginInfo?.loginToken//登陆token
            commonlyAddress.loginName = loginInfo?.loginAccount?.loginName//登陆用户名
        }
        //推送相关参数
        commonlyAddress.pushToken = AppPrefs.getPushToken() ?: ""
        commonlyAddress.deviceId = DeviceUtils.getUniqueDeviceId() //用户设备Id

    }


    /**
     * The error callback ignores code and message and only clears the list to null.
     */
    fun loadAddresses() {
        val observable =
            api.getOftenUseLocations(BaseRequestParam.addCommonParamWithMap())
                .compose(NetworkScheduler.compose())
        subscribeResponseObserver(
            observable, this,
            { data -> addresses.value = data }
        ) { code, message -> addresses.value = null }
    }

    fun deleteAddress(pickAddress: CommonlyAddress) {
        fillCommonParams(pickAddress)
        val observable =
            api.deleteOftenUseLocation(pickAddress).compose(NetworkScheduler.compose())
        subscribeResponseObserver(
            observable,
            this,
            { data ->
                ToastUtils2.showShort("已删除常用地址")

                // The error callback passed below is null, so a failed delete changes no LiveData.
                addressResult.value = null
            }, null
        )
    }

    /**
     * A null address skips the status and parameter stamping and is still passed to the API. A
     * topStatus of "1" takes the pin toast branch, and any other value takes the unpin branch.
     */
    fun updateTopStatus(address: CommonlyAddress?, topStatus: String) {
        address?.topStatus = topStatus
        address?.let { fillCommonParams(it) }
        val observable =
            api.setTopOftenUseLocation(address).compose(NetworkScheduler.compose())
        subscribeResponseObserver(
            observable, this,
            { data ->
                if (topStatus == "1") {
                    ToastUtils2.showShort("已置顶常用地址")
                } else {
                    ToastUtils2.showShort("已取消置顶常用地址")
                }
                addressResult.value = address
            }, null
        )
    }

}
