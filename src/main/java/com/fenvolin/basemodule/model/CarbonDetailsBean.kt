/*
 * Moshi-mapped page of Record items with paging counts; only records must be non-null.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarbonDetailsBean(
    val current: Int?,
    val pages: Int?,
    val records: List<Record>,
    val size: Int?,
    val total: Int?
)
