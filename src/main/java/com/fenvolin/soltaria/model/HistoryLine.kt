/*
 * Mutable record of one viewed line: stations, start and end times, price, appKey and Long
 * viewTime.
 */
package com.fenvolin.soltaria.model

class HistoryLine {
    var appKey: String? = null
    var endStation: String? = null
    var endTime: String? = null
    var lineName: String? = null
    var price: String? = null
    var startStation: String? = null
    var startTime: String? = null
    var viewTime: Long = 0
    var lineId = ""
}
