/*
 * Holds nine nullable app fields, with the times and the id stored as Double, mapped to same-named
 * JSON keys and Java-serializable.
 */
package com.fenvolin.basemodule.model

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UniappInfo : Serializable {
    var appId: String? = null
    var appKey: String? = null
    var createTime: Double? = null
    var detailUrl: String? = null
    var enable: String? = null
    var id: Double? = null
    var mode: String? = null
    var updateTime: Double? = null
    var versionCode: String? = null
}
