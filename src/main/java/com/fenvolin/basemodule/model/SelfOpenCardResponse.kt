/*
 * Holds seven nullable fields, all starting as null, that map to same-named JSON keys and can be
 * Java-serialized.
 */
package com.fenvolin.basemodule.model

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SelfOpenCardResponse : Serializable {
    var cardNo: String? = null
    var cardStatus: Int? = null
    var cardType: String? = null
    var channelId: String? = null
    var codeStatus: Int? = null
    var userId: String? = null
    var xiaomaAppId: String? = null
}
