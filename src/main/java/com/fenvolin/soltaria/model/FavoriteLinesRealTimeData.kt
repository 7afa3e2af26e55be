package com.fenvolin.soltaria.model

import com.google.gson.annotations.Expose

import k.r.a.e_2
import k.r.a.g_2

/**
 * Several JSON names differ from the properties: "startStop" to startStation, "stopId" to
 * stationId, "nearBus" to stopsFromCurrentStation, "earlyHour" to startTime. Renaming a property
 * keeps the JSON unchanged.
 */
@g_2(generateAdapter = true)
class FavoriteLinesRealTimeData {
    @e_2(name = "lineId")
    var lineId: String? = null

    @e_2(name = "lineName")
    var lineName: String? = null

    @e_2(name = "startStop")
    var startStation: String? = null

    @e_2(name = "endStop")
    var endStation: String? = null

    @e_2(name = "price")
    var price: String? = null

    @e_2(name = "preTime")
    var preTime = 0

    @e_2(name = "rate")
    var rate: String? = null

    @e_2(name = "stopId")
    var stationId: String? = null

    @e_2(name = "stopName")
    var stationName: String? = null

    @e_2(name = "longitude")
    var longitude = 0.0

    @e_2(name = "latitude")
    var latitude = 0.0

    @Expose
    @e_2(name = "nearBus")
    var stopsFromCurrentStation = 0

    @e_2(name = "earlyHour")
    var startTime: String? = null

    @e_2(name = "lastHour")
    var endTime: String? = null
}
