/*
 * Command request from page script: a command name and its argument map.
 */
package com.fenvolin.webview.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JsParam(
    val apiName: String,
    val param: Map<String, Any>
)
