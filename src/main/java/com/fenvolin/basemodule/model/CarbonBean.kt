/*
 * Moshi-mapped holder for a myIntegral value and week, month and year lists of Month, every field
 * nullable.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarbonBean(
    val monthList: List<Month>?,
    val myIntegral: Int?,
    val weekList: List<Month>?,
    val yearList: List<Month>?
)
