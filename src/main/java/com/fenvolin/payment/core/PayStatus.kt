/*
 * Codes that weChartCallBack routes: 0 success, 1 error, 2 cancel.
 */
package com.fenvolin.payment.core

object PayStatus {
    //  支付成功
    @JvmStatic
    val PAY_SUCCESS = 0

    // 支付失败
    @JvmStatic
    val PAY_ERROR = 1

    //  支付取消
    @JvmStatic
    val PAY_CANCEL = 2

}
