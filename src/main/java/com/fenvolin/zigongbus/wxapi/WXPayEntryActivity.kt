/*
 * Turns WeChat's payment reply into one of three pay states and closes at once.
 */
package com.fenvolin.zigongbus.wxapi

import android.app.Activity
import android.os.Bundle
import com.fenvolin.payment.core.PayStatus
import com.fenvolin.payment.core.ThirdPayManager
import com.fenvolin.payment.core.WeChatPay
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat's pay result entry: WeChat starts <package>.wxapi.WXPayEntryActivity with its response,
 * which goes on to ThirdPayManager.weChartCallBack as a PayStatus.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent parses WeChat's data from the launching intent and calls onResp on this
        // handler.
        WeChatPay.instance.wxapi.handleIntent(intent, this)
        // The activity sets no content, so it ends as soon as the reply has been handed on.
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Only ERR_OK counts as success and only ERR_USER_CANCEL as a cancel. Any other code,
        // including a denied or failed request, becomes PAY_ERROR.
        ThirdPayManager.instance.weChartCallBack(when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> PayStatus.PAY_SUCCESS
            BaseResp.ErrCode.ERR_USER_CANCEL -> PayStatus.PAY_CANCEL
            else -> PayStatus.PAY_ERROR
        })
    }
}
