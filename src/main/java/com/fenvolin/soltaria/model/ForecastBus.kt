/*
 * One forecast bus. Every field is nullable with a null default, so the generated Moshi adapter
 * leaves any missing key as null.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForecastBus(
    var busId: String? = null,
    var busType: String? = null,
    var busOrder: String? = null,
    var arrived: String? = null,
    var longitude: String? = null,
    var latitude: String? = null,
    var preTime: String? = null,
    var rate: String? = null,
    var distance: String? = null,
    var state: Int? = null
)
