/*
 * Mutable JSON-mapped record of a line fetched by rid: city code, enable flag, name, points.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetByRidData {
    var cityCode: String? = null

    var enable: Boolean? = null

    var lineName: String? = null

    var points: List<CustomBusItem>? = null

    var rid: String? = null
}
