/*
 * Holds one shared set of app, version and device values and merges them, with the current login
 * and push data, into request parameter maps. The object's init runs setCommonParams once, filling
 * the login, push and device fields from UserSession, AppPrefs and DeviceUtils. The two builder
 * methods do not use those cached login, push and device fields: they query UserSession, AppPrefs
 * and DeviceUtils again on each call, so the maps reflect the login state at call time.
 */
package com.fenvolin.basemodule.base

import app.common.AppPrefs
import app.common.DeviceUtils
import app.location.UserSession
import java.io.Serializable

object BaseRequestParam : Serializable {
    var xiaomaAppId: String = "YOUR_APP_ID"
    var appKey: String? = "YOUR_APP_ID"
    /**
     * Evaluated once, when the object is first initialized; every map built later carries that
     * same value unless some caller reassigns it.
     */
    var timeRequest: Long = System.currentTimeMillis()
    var loginToken: String? = null
    var loginAccountId: String? = null
    var loginName: String? = null
    var versionName: String = "1.0.0"
    var versionCode: String = "100"
    var phoneVersion: String = DeviceUtils.getPhoneVersion()
    var phoneModel: String = DeviceUtils.getPhoneModel()
    var phoneManufacturer: String = DeviceUtils.getPhoneManufacturer()
    var deviceType: Int = 1
    var pushToken: String?=null
    var deviceId: String?=null
    var channelId: Int? = null
    var channelName:String? = null

    /**
     * Copies login data only when logged in; otherwise loginToken, loginAccountId and loginName
     * keep their null defaults. A missing push token becomes an empty string.
     */
    private fun setCommonParams() {
        val userSession = UserSession.instance
        if (userSession.isLoggedIn()) {
            val loginInfo = userSession.getLoginInfo()
            loginAccountId = loginInfo?.loginAccount?.loginAccountId
            loginToken = loginInfo?.loginToken
            loginName = loginInfo?.loginAccount?.loginName
        }
        val appPrefs = AppPrefs.instance
        pushToken = appPrefs.getPushToken() ?: ""
        deviceId = DeviceUtils.getUniqueDeviceId()
    }

    /**
     * Returns a copy of the caller's map with the common keys written over it, so a caller key of
     * the same name, e.g. "deviceType", is replaced by "1"; the passed map itself is not changed.
     * Login keys are added only while logged in.
     */
    fun addCommonParamWithMap(map: Map<String, Any>? = null): Map<String, Any> {
        val params = map?.toMutableMap() ?: mutableMapOf()
        params["xiaomaAppId"] = xiaomaAppId
        // Throws NullPointerException if appKey has been set to null.
        params["appKey"] = appKey!!
        params["timeRequest"] = timeRequest.toString()
        params["versionName"] = versionName
        params["versionCode"] = versionCode
        params["phoneVersion"] = phoneVersion
        params["phoneModel"] = phoneModel
        params["phoneManufacturer"] = phoneManufacturer
        params["deviceType"] = deviceType.toString()
        val userSession = UserSession.instance
        if (userSession.isLoggedIn()) {
            val loginInfo = userSession.getLoginInfo()
            params["loginAccountId"] = loginInfo?.loginAccount?.loginAccountId.orEmpty()
            params["loginToken"] = loginInfo?.loginToken.orEmpty()
            params["loginName"] = loginInfo?.loginAccount?.loginName.orEmpty()
        }
        val appPrefs = AppPrefs.instance
        params["pushToken"] = appPrefs.getPushToken() ?: ""
        params["deviceId"] = DeviceUtils.getUniqueDeviceId()
        return params
    }

    /**
     * Same as addCommonParamWithMap but without xiaomaAppId and appKey, so those two appear in the
     * result only if the caller's map contains them.
     */
    fun addCommonParamWithCustomAppKey(map: Map<String, Any>? = null): Map<String, Any> {
        val params = map?.toMutableMap() ?: mutableMapOf()
        params["timeRequest"] = timeRequest.toString()
        params["versionName"] = versionName
        params["versionCode"] = versionCode
        params["phoneVersion"] = phoneVersion
        params["phoneModel"] = phoneModel
        params["phoneManufacturer"] = phoneManufacturer
        params["deviceType"] = deviceType.toString()
        val userSession = UserSession.instance
        if (userSession.isLoggedIn()) {
            val loginInfo = userSession.getLoginInfo()
            params["loginAccountId"] = loginInfo?.loginAccount?.loginAccountId.orEmpty()
            params["loginToken"] = loginInfo?.loginToken.orEmpty()
            params["loginName"] = loginInfo?.loginAccount?.loginName.orEmpty()
        }
        val appPrefs = AppPrefs.instance
        params["pushToken"] = appPrefs.getPushToken() ?: ""
        params["deviceId"] = DeviceUtils.getUniqueDeviceId()
        return params
    }

    init {
        setCommonParams()
    }

}
