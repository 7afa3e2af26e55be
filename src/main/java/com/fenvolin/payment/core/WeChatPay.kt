/*
 * Sends WeChat payment and signing requests through one IWXAPI, created with the application
 * context and registered when the singleton is first built. doPay copies fields from a JSON params
 * string into a PayReq and sends it without invoking the callback. Outcomes therefore reach the
 * caller only through ThirdPayManager.weChartCallBack. doSign checks that WeChat is installed
 * before sending a business webview request.
 */
package com.fenvolin.payment.core

import android.app.Activity

import com.fenvolin.basemodule.base.BaseApp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import app.common.ToastUtils2
import app.payment.PaymentService

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class WeChatPay private constructor() : PaymentService {

    val wxapi: IWXAPI = WXAPIFactory.createWXAPI(BaseApp.appContext, "WECHAT_APP_ID_PLACEHOLDER", false)

    init {
        wxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER")
    }

    /**
     * Non-JSON params throw JSONException to the caller, while a missing key such as "sign"
     * becomes an empty string through optString.
     */
    @Throws(JSONException::class)
    override fun doPay(params: String?, activity: Activity?, callback: PayCallBack?) {
        val json = JSONObject(params)
        val request = PayReq()
        request.appId = "WECHAT_APP_ID_PLACEHOLDER"
        request.partnerId = json.optString("partnerid")
        request.prepayId = json.optString("prepayid")
        request.nonceStr = json.optString("noncestr")
        request.timeStamp = json.optString("timestamp")
        request.packageValue = json.optString("packageValue")
        request.sign = json.optString("sign")
        wxapi.sendReq(request)
    }

    override fun doSign(signParams: String, activity: Activity?) {
        // Without an activity the missing-app toast is skipped and the method just returns.
        if (!wxapi.isWXAppInstalled) {
            activity?.runOnUiThread {
                ToastUtils2.showShort("未安装微信App，请先安装微信App")
            }
            return
        }

        // 微信代扣签约
        val req = WXOpenBusinessWebview.Req()
        req.businessType = 12
        val queryInfo = HashMap<String, String>()
        queryInfo["pre_entrustweb_id"] = signParams
        req.queryInfo = queryInfo
        wxapi.sendReq(req)
    }

    companion object {
        val instance: WeChatPay = Holder.INSTANCE
    }

    object Holder {
        val INSTANCE = WeChatPay()
    }
}
