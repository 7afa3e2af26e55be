/*
 * Holds one bus stop as a Moshi-generated JSON model, combining stop identity, order and
 * coordinates with display flags and arrived or departed bus data. Coordinates are stored as
 * strings and read or written as doubles through getJingdu/getWeidu and their setters. itemType
 * depends on mAsLast, which setAsLast sets.
 */
package com.fenvolin.soltaria.model

import android.text.TextUtils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BusStop {
    var stopId: String? = null
    var stopName: String? = null
        get() = if (field == null) field else field!!.replace("·".toRegex(), "•")
        set(stopName) {
            field = stopName
        }

    @Json(name = "stopDesc")
    var stopDesc: String? = null

    //是否被收藏了
    var isCollected = false

    //距离我的位置是否最近
    var isNearest = false

    //是否主动提醒
    var isRemind = false
    var mAsLast = false

    //是否真的最近
    var isRealyNearest = false

    /**
     * The JSON key stopNo fills order.
     */
    @Json(name = "stopNo")
    var order = 0

    /**
     * Defaulting to "0" lets getJingdu parse 0.0 before any value is set.
     */
    var longitude: String = "0"

    var latitude: String = "0"
    var arrivedBusId: List<String>? = null
    var arrivedBusNum = 0
    var firstBusDistance: String? = null
    var subLineArrivedBusId: List<String>? = null
    var secondBusDistance: String? = null
    var hasArrivedSubLine = false
    var leavedBusId: List<String>? = null
    var leavedBusNum = 0
    var subLineLeavedBusId: List<String>? = null
    var hasLeavedSubLine = false
    var busTypeLeaved: String? = null
    var isPassed = false
    var showArrivedBus = false
    var showLeavedBus = false
    var busTypeArrived: String? = null
    /**
     * Returns 5 once setAsLast(true) is called, otherwise 2.
     */
    val itemType: Int
        get() = if (mAsLast) 5 else 2

    fun setAsLast(asLast: Boolean) {
        mAsLast = asLast
    }

    fun getJingdu(): Double {
        return if (TextUtils.isEmpty(longitude)) 0.0 else longitude.toDouble()
    }

    fun setJingdu(jingdu: Double) {
        longitude = jingdu.toString()
    }

    fun getWeidu(): Double {
        return if (TextUtils.isEmpty(latitude)) 0.0 else latitude.toDouble()
    }

    fun setWeidu(latitude: Double) {
        this.latitude = latitude.toString()
    }
}
