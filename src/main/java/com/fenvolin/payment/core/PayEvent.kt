/*
 * Mutable result and what codes, both 0 unless set.
 */
package com.fenvolin.payment.core

data class PayEvent(var result: Int = 0, var what: Int = 0)
