package com.fenvolin.soltaria.model

import k.r.a.e_2
import k.r.a.g_2

/**
 * The JSON keys are "l" and "s", not the property names, so renaming a property leaves the format
 * unchanged.
 */
@g_2(generateAdapter = true)
data class FavoriteLine(
    @e_2(name = "l") var lineId: String? = null,
    @e_2(name = "s") var stationId: String? = null,
)
