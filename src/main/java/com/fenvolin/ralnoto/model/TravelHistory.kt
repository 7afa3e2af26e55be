/*
 * Mutable record of one trip: start and end coordinates, types and position labels, plus the last
 * query time.
 */
package com.fenvolin.ralnoto.model

class TravelHistory {
    var id = 0

    var startLat = 0.0

    var startLng = 0.0

    var endLat = 0.0

    var endLng = 0.0

    var lastQueryTimes: Long = 0

    var startType = 0

    var endType = 0

    var startPosition=""

    var endPosition =""

}
