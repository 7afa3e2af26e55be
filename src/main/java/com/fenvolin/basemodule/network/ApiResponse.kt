/*
 * Models the common response envelope: a success flag, a generic data payload and an optional msg
 * carrying a message and a code string, read and written by Moshi generated adapters.
 */
package com.fenvolin.basemodule.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiResponse<T> {

    @Json(name = "success")
    var success: Boolean = false

    @Json(name = "data")
    var data: T? = null

    @Json(name = "msg")
    var msg: Msg? = null

    @JsonClass(generateAdapter = true)
    class Msg {
        @Json(name = "message")
        var message: String? = null

        @Json(name = "code")
        var code: String? = null
    }

    override fun toString(): String {
        return "ApiGatewayResponse(msg=$msg, success=$success, data=$data)"
    }

}
