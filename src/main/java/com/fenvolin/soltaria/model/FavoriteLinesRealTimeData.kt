/*
 * Holds data for one line at one stop: ids, names, end stops, price, rate, times and coordinates.
 * Several JSON keys differ from the property names, for example startStop maps to startStation.
 */
package com.fenvolin.soltaria.model

import com.google.gson.annotations.Expose

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FavoriteLinesRealTimeData {
    @Json(name = "lineId")
    var lineId: String? = null

    @Json(name = "lineName")
    var lineName: String? = null

    @Json(name = "startStop")
    var startStation: String? = null

    @Json(name = "endStop")
    var endStation: String? = null

    @Json(name = "price")
    var price: String? = null

    @Json(name = "preTime")
    var preTime = 0

    @Json(name = "rate")
    var rate: String? = null

    @Json(name = "stopId")
    var stationId: String? = null

    @Json(name = "stopName")
    var stationName: String? = null

    @Json(name = "longitude")
    var longitude = 0.0

    @Json(name = "latitude")
    var latitude = 0.0

    @Expose
    @Json(name = "nearBus")
    var stopsFromCurrentStation = 0

    /**
     * The JSON keys earlyHour and lastHour fill startTime and endTime.
     */
    @Json(name = "earlyHour")
    var startTime: String? = null

    @Json(name = "lastHour")
    var endTime: String? = null
}
