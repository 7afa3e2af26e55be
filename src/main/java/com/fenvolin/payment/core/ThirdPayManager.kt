/*
 * Single entry point for Alipay and WeChat payments. getThirdPay picks a PaymentService by
 * channel. doPay builds a PayCallBack from the caller's block, keeps it and hands it to that
 * service, and weChartCallBack later fires the kept callback for a PayStatus code. Each doPay
 * replaces the kept callback, so WeChat results reach only the latest payment's lambdas, and
 * nothing fires if doPay has not run.
 */
package com.fenvolin.payment.core

import android.app.Activity

import app.payment.PaymentService

import org.json.JSONException

class ThirdPayManager private constructor() {

    private fun getThirdPay(channel: String?): PaymentService {
        //渠道：1-支付宝支付，2-微信支付
        return when {
             // Matches "1" or "alipay" to Alipay and "2" or "weixin" to WeChat; any other value,
             // including null or "3", falls back to Alipay.
             channel == CHANNEL_ALIPAY_NUM || channel == CHANNEL_ALIPAY -> {
                AliPay.instance
            }
            channel == CHANNEL_WECHAT_NUM || channel == CHANNEL_WECHAT -> {
                WeChatPay.instance
            }
            else -> {//默认为支付宝
                AliPay.instance
            }
        }
    }

    private var mCallBackBuilder: PayCallBack? = null

    /**
     * @param channel    渠道：1-支付宝支付，2-微信支付
     * @param payParams  支付参数
     * @param activity   上下文,默认为null
     */
    @Throws(JSONException::class)
    fun doPay(channel: String, payParams: String, activity: Activity? = null, block: PayCallBack.() -> Unit) {
        val callBack = PayCallBack()
        block.invoke(callBack)
        mCallBackBuilder = callBack
        getThirdPay(channel).doPay(payParams, activity, mCallBackBuilder)
    }

    fun doSign(channel: String, payParams: String, activity: Activity? = null) {
        getThirdPay(channel).doSign(payParams, activity)
    }

    /**
     * 微信支付结果回调
     */
    internal fun weChartCallBack(result: Int) {
        // Codes other than 0, 1 and 2 are ignored without calling anything.
        when (result) {
            PayStatus.PAY_SUCCESS -> {
                mCallBackBuilder?.paySuccess?.invoke()
            }
            PayStatus.PAY_ERROR -> {
                mCallBackBuilder?.payError?.invoke()
            }
            PayStatus.PAY_CANCEL -> {
                mCallBackBuilder?.payCancel?.invoke()
            }
        }
    }

    companion object {

        private val CHANNEL_ALIPAY = "alipay"
        private val CHANNEL_WECHAT = "weixin"
        private val CHANNEL_ALIPAY_NUM = "1"
        private val CHANNEL_WECHAT_NUM = "2"
        val instance: ThirdPayManager = Holder.INSTANCE
    }

    object Holder {
        val INSTANCE = ThirdPayManager()
    }
}
