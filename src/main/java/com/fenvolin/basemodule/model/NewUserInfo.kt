/*
 * Serializable holder of three nullable strings that start empty; the annotation requests a Moshi
 * adapter.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class NewUserInfo : Serializable {
    var loginName: String? = ""
    var nickName: String? = ""
    var createTime: String? = ""
}
