/*
 * Orders NearStationData by integer distance, nearest first; for 120 and 300, 120 - 300 = -180, so
 * the first one sorts ahead.
 */
package com.fenvolin.soltaria.viewmodel

import com.fenvolin.soltaria.model.NearStationData

/**
 * 站点距离比较器
 */
object DistanceComparator : Comparator<NearStationData> {
    override fun compare(n1: NearStationData, n2: NearStationData): Int {
        return n1.distance - n2.distance
    }
}
