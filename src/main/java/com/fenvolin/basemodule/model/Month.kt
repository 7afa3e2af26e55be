package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonClass

/**
 * 碳积分排行的一项
 */
@JsonClass(generateAdapter = true)
data class Month(
    val integral: Int?,
    val mobile: String?,
    val rank: Int = 0
)
