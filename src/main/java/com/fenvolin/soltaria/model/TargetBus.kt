/*
 * Optional longitude and latitude pair, Serializable and mapped to JSON through a generated Moshi
 * adapter.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TargetBus(var longitude:Double?,
                     var latitude:Double?) :Serializable
