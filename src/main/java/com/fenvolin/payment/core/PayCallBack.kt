/*
 * Optional success, cancel and error lambdas; each payment outcome invokes one of them.
 */
package com.fenvolin.payment.core

class PayCallBack {
    var paySuccess: (() -> Unit)? = null
    var payCancel: (() -> Unit)? = null
    var payError: (() -> Unit)? = null
}
