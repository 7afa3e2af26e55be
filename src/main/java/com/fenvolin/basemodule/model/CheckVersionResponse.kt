/*
 * Moshi-mapped version-check reply with mutable fields defaulting to 0 or null.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CheckVersionResponse {
    var version: Int? = 0
    var message: String? = null
    var url: String? = null
    var extVersion: String? = null
    var oldVersionStatus: Int? = 0
    var forceUpdate: Int? = 0
    var promptUpdate: Int? = 0
    var state: Int? = 0

    /**
     * True only when forceUpdate equals 1; null, 0 or any other value gives false.
     */
    fun asForceUpdate(): Boolean {
        return forceUpdate != null && 1 == forceUpdate!!
    }
}
