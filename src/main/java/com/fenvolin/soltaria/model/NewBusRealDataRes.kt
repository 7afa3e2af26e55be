/*
 * Holds the three bus lists returned by one real-time query; each list defaults to null when
 * absent.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewBusRealDataRes(
    var lineDetailDto: List<ForecastBus>?  = null,
    var lineBusDtoList: List<SoltaRia>?  = null,
    var subLineBusList:List<ForecastBus>?  = null
)
