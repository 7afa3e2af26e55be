/*
 * One call hands an event name and its string payload onward.
 */
package com.fenvolin.basemodule.bridge

/**
 * 向小程序发送事件
 */
interface IBridgeEvent {
    fun sendEvent(event: String, data: String)
}
