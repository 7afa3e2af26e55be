/*
 * Holds one vehicle's reported number, position, arrival flag and timing values, and can be used
 * by Moshi's generated adapter and by Java serialization. Its natural order sorts descending on
 * busOrder and then on arrived.
 */
package com.fenvolin.soltaria.model

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SoltaRia(var busNo: String?, var arrived: Int, var busOrder: Int, var busId: String?, var longitude: Double, var latitude: Double, var busType: String?, var distance: Int?, var preTime: Int?, var state: Int?, var subLine: Boolean = false, var lastStopNo: Int?) : Comparable<SoltaRia>, Serializable {
    /**
     *  是否到达站点
     */
    fun asArrived(): Boolean {
        // Only the value 1 counts as arrived. Any other value returns false.
        return arrived == 1
    }

    /**
     * A higher busOrder sorts first, so 5 comes before 3. When busOrder is equal, arrived 1 comes
     * before arrived 0.
     */
    override fun compareTo(other: SoltaRia): Int {
        return if (busOrder == other.busOrder) {
            if (arrived < other.arrived) {
                1
            } else if (arrived == other.arrived) {
                0
            } else -1

        } else if (busOrder < other.busOrder) {
            1
        } else -1
    }
}
