package com.fenvolin.soltaria.model

import k.r.a.e_2
import k.r.a.g_2

@g_2(generateAdapter = true)
data class LineDetailResponse(
    @e_2(name = "lineDetailBaseDto")
    var line: BusLine? = null,
    @e_2(name = "stopDetailList")
    var stations: List<BusStop>? = null,
    @e_2(name = "lineBusDtoList")
    var busInfo: List<SoltaRia>? = null,
    @e_2(name = "subLineBusList")
    var subBusList: List<SoltaRia>? = null
)
