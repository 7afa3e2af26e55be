/*
 * Wraps the list of buses found by a car search; the list is null when absent.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SearchCarData(
    var lineBusDtoList:List<SearchCarModel>?=null
) :Serializable
