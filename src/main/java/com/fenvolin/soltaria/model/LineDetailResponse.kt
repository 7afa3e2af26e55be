/*
 * Detail reply for one bus line: the line record, its stops and two SoltaRia bus lists, each read
 * from the key in its @Json name.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LineDetailResponse(
    @Json(name = "lineDetailBaseDto")
    var line: BusLine? = null,
    @Json(name = "stopDetailList")
    var stations: List<BusStop>? = null,
    @Json(name = "lineBusDtoList")
    var busInfo: List<SoltaRia>? = null,
    @Json(name = "subLineBusList")
    var subBusList: List<SoltaRia>? = null
)
