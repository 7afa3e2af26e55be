/*
 * Exposes methods to an embedded page. Each method takes a parameter map and replies through
 * callBack with a callback name and a JSON string built by AppUtils.mapToJson. pay hands the
 * channel and data to ThirdPayManager and turns its success, cancel and error hooks into "pay"
 * replies through the three send methods. The user-info methods share buildLoggedInParams and
 * buildGuestParams. When nobody is logged in, getUserInfoWithLoginAction and cleanCacheToLogin
 * start LoginHelper.login and reply only if a session exists once it returns.
 */
package com.fenvolin.zigongbus.core

import android.app.Activity
import app.annotation.ApiName
import app.cache.util.AppUtils
import app.common.DeviceUtils
import app.common.LoginHelper
import app.common.SchemeRouter
import app.common.ToastUtils2
import app.config.AppConfig
import app.location.UserSession
import app.service.ServiceMarker
import com.alibaba.fastjson.JSONObject
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.model.LoginInfo
import com.fenvolin.payment.core.ThirdPayManager

class UniAppMethod : ServiceMarker {

    @ApiName
    fun test(param: Map<String, Any>, callBack: (name: String, json: String) -> Unit) {
        // A missing or non-String "callBackName" makes this cast throw, and no reply is sent.
        val callBackName = param["callBackName"] as String
        val resMap = mapOf("aaa" to "23")
        val resJson = AppUtils.mapToJson(resMap)
        callBack(callBackName, resJson)
    }

    /**
     * 支付成功
     */
    fun sendPaySuccess(callBack: (name: String, json: String) -> Unit) {
        // Only success carries status "1". Cancel and error both send "0", so the page can tell
        // them apart only by msg.
        val map2 = mapOf(
            "msg" to "支付成功",
            "status" to "1",
        )
        callBack("pay", AppUtils.mapToJson(map2))
    }

    /**
     * 支付错误
     */
    fun sendPayError(callBack: (name: String, json: String) -> Unit) {
        val map3 = mapOf(
            "msg" to "支付失败",
            "status" to "0",
        )
        callBack("pay", AppUtils.mapToJson(map3))
    }

    /**
     * 支付取消
     */
    fun sendPayCancel(callBack: (name: String, json: String) -> Unit) {
        val map1 = mapOf(
            "msg" to "支付取消",
            "status" to "0",
        )
        callBack("pay", AppUtils.mapToJson(map1))
    }


    /**
     * 第三方支付
     */
    @ApiName
    fun pay(param: Map<String, Any>, callBack: (name: String, json: String) -> Unit) {
        // An empty map is answered with an error before any key is read.
        if (param.isEmpty()) {
            // 支付失败
            sendPayError(callBack)
            return
        }

        // "channel" is any Number and channel 2's "data" any Map: the web bridge parses them as a
        // Double and a Map, mini-program events as an Int and a JSONObject.
        try {
            // The top activity may be null. Only channel 1 stops on that, and channel 2 passes a
            // null activity on to doPay.
            val activity: Activity? = BaseApp.baseApp?.getTopActivity()
            // Any Number works here: a Double 2.0 becomes 2. A missing or non-numeric channel
            // throws, which the catch below turns into an error reply.
            val payChannel = (param["channel"] as Number).toInt()
            var data = ""
            // Channels other than 1 and 2 skip both branches and still reach doPay with an empty
            // data string and the number as text, for example "3".
            when (payChannel) {
                1 -> {
                    // For channel 1, data must already be a String, while channel 2 serializes its
                    // map to JSON.
                    data = param["data"] as String
                    if (activity == null) {
                        // 支付失败
                        sendPayError(callBack)
                        return
                    }
                }
                2 -> {
                    val body = param["data"] as Map<String, Any>
                    data = AppUtils.mapToJson(body)
                }
            }

            // No reply is sent here. The page hears back only when ThirdPayManager invokes one of
            // the three hooks set in this block.
            ThirdPayManager.instance
                .doPay(payChannel.toString(), data, activity) {
                    // 支付成功
                    paySuccess = {
                        sendPaySuccess(callBack)
                    }
                    // 支付取消
                    payCancel = {
                        sendPayCancel(callBack)
                    }
                    // 支付错误
                    payError = {
                        sendPayError(callBack)
                    }
                }
        } catch (e: Exception) {
            // Any cast or lookup failure above ends as a single error reply.
            e.printStackTrace()
            // 支付失败
            sendPayError(callBack)
        }
    }

    @ApiName
    fun navigateTo(param: Map<String, Any>, callBack: ((name: String, json: String) -> Unit)?) {
        if (param.isEmpty()) {
            return
        } else {
            // Only paths containing AppConfig.tabScheme are routed, and other paths are dropped.
            // Neither case calls callBack, which may be null.
            val path = param["path"] as String
            if (path.isNotEmpty() && path.contains(AppConfig.tabScheme)) {
                SchemeRouter.handleUrl(path)
            }
        }
    }

    /**
     * 获取登录信息
     */
    @ApiName
    fun getUserInfo(param: Map<String, Any>, callBack: (name: String, json: String) -> Unit) {

        // Both branches send the same keys. For a guest, the token, account, name and avatar
        // fields are empty strings.
        if (UserSession.instance.isLoggedIn()) {
            callBack("getUserInfo", AppUtils.mapToJson(buildLoggedInParams()))
        } else {
            callBack("getUserInfo", AppUtils.mapToJson(buildGuestParams()))
        }

    }

    @ApiName
    fun getUserInfoWithLoginAction(
        param: Map<String, Any>,
        callBack: (name: String, json: String) -> Unit
    ) {
        if (UserSession.instance.isLoggedIn()) {
            callBack(
                "getUserInfoWithLoginAction",
                AppUtils.mapToJson(buildLoggedInParams())
            )
        } else {
            // If login fails or is cancelled, no session exists afterwards and the page gets no
            // reply at all.
            LoginHelper.login(object : LoginHelper.LoginCallback {
                override fun onLoginResult(success: Boolean, info: LoginInfo?) {
                    if (UserSession.instance.isLoggedIn()) {
                        callBack(
                            "getUserInfoWithLoginAction",
                            AppUtils.mapToJson(buildLoggedInParams())
                        )
                    }
                }
            })
        }
    }

    /**
     * Session fields are read at call time, so each reply reflects the session as it is right
     * then.
     */
    fun buildLoggedInParams(): Map<String, Any> = mapOf(
        "loginToken" to UserSession.instance.getLoginToken(),
        "loginAccountId" to UserSession.instance.getLoginAccountId(),
        "loginName" to UserSession.instance.getLoginName(),
        "gender" to UserSession.instance.getGender(),
        "todayScore" to 0,
        "client" to "4",
        "appKey" to "YOUR_APP_KEY",
        "clientType" to "1",
        "version" to "1.0.5",
        "userName" to UserSession.instance.getNickName(),
        "avatarUrl" to UserSession.instance.getAvatar(),
        "deviceId" to DeviceUtils.getUniqueDeviceId()
    )

    /**
     * Gender is still read from the session even for a guest.
     */
    fun buildGuestParams(): Map<String, Any> = mapOf(
        "loginToken" to "",
        "loginAccountId" to "",
        "loginName" to "",
        "gender" to UserSession.instance.getGender(),
        "todayScore" to 0,
        "client" to "4",
        "appKey" to "YOUR_APP_KEY",
        "clientType" to "1",
        "version" to "1.0.5",
        "userName" to "",
        "avatarUrl" to "",
        "deviceId" to DeviceUtils.getUniqueDeviceId()
    )

    @ApiName
    fun getBaseUrl(param: Map<String, Any>, callBack: (name: String, json: String) -> Unit) {
        callBack(
            "getBaseUrl",
            AppUtils.mapToJson(mapOf("baseUrl" to "https://api.bus-service.example:8081"))
        )
    }

    @ApiName
    fun getBaseParams(param: Map<String, Any>, callBack: (name: String, json: String) -> Unit) {
        callBack(
            "getBaseParams",
            AppUtils.mapToJson(BaseRequestParam.addCommonParamWithMap())
        )
    }

    @ApiName
    fun cleanCacheToLogin(param: Map<String, Any>, callBack: (name: String, json: String) -> Unit) {
        // Logging out first means the login flow starts from a cleared session. As in
        // getUserInfoWithLoginAction, a reply goes out only if the user ends up logged in.
        UserSession.instance.logout()
        LoginHelper.login(object : LoginHelper.LoginCallback {
            override fun onLoginResult(success: Boolean, info: LoginInfo?) {
                if (UserSession.instance.isLoggedIn()) {

                    callBack("cleanCacheToLogin", AppUtils.mapToJson(buildLoggedInParams()))
                }
            }
        })
    }

    @ApiName(apiName = "showToastDemo")
    fun showToast(param: Map<String, Any>, callBack: (name: String, json: String) -> Unit) {
        // The "callBackName" value is shown as the toast text, and no reply is sent.
        var callBackName = param["callBackName"] as String
        ToastUtils2.showLong(callBackName)
    }
}
