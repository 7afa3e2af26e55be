/*
 * Serializable holder for eleven nullable, mutable string fields, all null by default; the
 * JsonClass annotation asks Moshi code generation for a matching adapter.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class PushModel : Serializable {
    var content: String? = null
    var createTime: String? = null
    var detailUrl: String? = null
    var isNeedLogin: String? = null
    var jumpType: String? = null
    var messageId: String? = null
    var messageType: String? = null
    var status: String? = null
    var subwayTag: String? = null
    var title: String? = null
    var titleType: String? = null

}
