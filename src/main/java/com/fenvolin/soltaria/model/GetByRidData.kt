package com.fenvolin.soltaria.model

import k.r.a.g_2

@g_2(generateAdapter = true)
class GetByRidData {
    var cityCode: String? = null

    var enable: Boolean? = null

    var lineName: String? = null

    var points: List<CustomBusItem>? = null

    var rid: String? = null
}
