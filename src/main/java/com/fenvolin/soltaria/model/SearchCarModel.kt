/*
 * One bus hit from a search: four optional text fields plus coordinates that must always be given.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SearchCarModel(
    var lineId:String?=null,
    var lineName:String?=null,
    var busNo:String?=null,
    var busId:String?=null,
    var longitude: Double,
    var latitude:Double
) :Serializable
