/*
 * A mutable record holding coordinates, an order, a stop name and a type, with a Moshi-generated
 * JSON adapter.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CustomBusItem {
    var lat: Double = 0.toDouble()
    var lng: Double = 0.toDouble()
    var order: Int = 0
    var stopName: String? = null
    var type: Int = 0
}
