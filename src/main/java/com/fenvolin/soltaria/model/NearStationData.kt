package com.fenvolin.soltaria.model

/**
 * A nearby station as the list shows it; distance is in metres from the user.
 */
data class NearStationData(
    var stationLineInfoDataList: MutableList<StationLineInfo>,
    var lines: String,
    var distance: Int,
    var stationName: String?,
    var stationId: String?,
    var latitude: Double,
    var longitude: Double
)
