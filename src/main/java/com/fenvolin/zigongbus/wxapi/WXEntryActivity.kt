package com.fenvolin.zigongbus.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenvolin.payment.core.WeChatPay
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat's entry: WeChat starts <package>.wxapi.WXEntryActivity with its response. A sign-in's
 * answer goes to UserViewModel.initWeChatAuth as the local broadcast WX_AUTH_ACTION, with the code
 * (WX_AUTH_CODE) and the error code (WX_AUTH_ERROR_CODE).
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatPay.instance.wxapi.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("WX_AUTH_ACTION")
                .putExtra("WX_AUTH_CODE", resp.code)
                .putExtra("WX_AUTH_ERROR_CODE", resp.errCode))
        }
    }
}
