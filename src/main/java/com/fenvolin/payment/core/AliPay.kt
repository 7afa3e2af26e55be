/*
 * Runs Alipay payment and signing behind PaymentService through one shared instance. doPay wraps
 * the params in an Observable, calls PayTask.payV2 inside map and applies the NetworkScheduler
 * transformer. It then wraps the returned map in a PayResult, whose status string picks the
 * PayCallBack lambda; an error in the stream invokes payError. doSign checks that some activity
 * handles an alipays URI, then opens the sign params as a URI.
 */
package com.fenvolin.payment.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.alipay.sdk.app.PayTask
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.network.NetworkScheduler

import app.shared.alipay.model.PayResult
import app.common.ToastUtils2
import app.payment.PaymentService

import io.reactivex.rxjava3.core.Observable

import org.json.JSONObject

class AliPay private constructor() : PaymentService {

    /**
     * True when at least one activity resolves a view intent for the alipays platform URI; doSign
     * uses this as its installed check.
     */
    private fun isAppInstall(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val it = Intent(Intent.ACTION_VIEW, uri)
        return it.resolveActivity(context.packageManager) != null
    }



    override fun doPay(params: String?, activity: Activity?, callback: PayCallBack?) {
        val observable: Observable<String?> = Observable.just(params)
        observable.map { param ->
            val payTask = PayTask(activity)
            // A JSON object param supplies its "tn" value as the order string. Any exception,
            // including a parse failure on a plain string, falls back to sending the raw param.
            val result = try {
                val json = JSONObject(param)
                val tn = json.optString("tn")
                payTask.payV2(tn, true)
            } catch (e: Exception) {
                payTask.payV2(param, true)
            }
            result
        }.compose(NetworkScheduler.compose<Map<String, String>>())
            .subscribe({ result ->
                val payResult = PayResult(result)
                val resultStatus = payResult.resultStatus!!
                // Any status string other than "9000", "6001" and "8000" also ends in payCancel,
                // so only "9000" reports success.
                when {
                    TextUtils.equals(resultStatus, "9000") -> {
                        callback?.paySuccess?.invoke()
                    }
                    TextUtils.equals(resultStatus, "6001") -> {
                        callback?.payCancel?.invoke()
                    }
                    TextUtils.equals(resultStatus, "8000") //"正在处理中"
                    -> {
                        callback?.payError?.invoke()
                    }
                    else -> {
                         callback?.payCancel?.invoke()
                    }
                }
            }, { callback?.payError?.invoke() })
    }

    override fun doSign(signParams: String, activity: Activity?) {
        // Without an activity the app context starts the sign URI. If Alipay is missing, only a
        // toast is shown, and without an activity not even that.
        val context = activity ?: BaseApp.appContext
        if (!isAppInstall(context)) {
            activity?.runOnUiThread { ToastUtils2.showShort("未安装支付宝App，请先安装支付宝App") }
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(signParams))
        // Needed when context is the application context, because starting an activity from
        // outside an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        val instance: AliPay = Holder.INSTANCE
    }

    object Holder {
        val INSTANCE: AliPay = AliPay()
    }
}
