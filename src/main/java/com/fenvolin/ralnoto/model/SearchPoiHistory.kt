package com.fenvolin.ralnoto.model

/**
 * A place picked in a POI search, kept in search_poi_history_table. addressName is unique there.
 */
class SearchPoiHistory {
    var id = 0

    var addressName = ""

    var address: String? = null

    var lat = 0.0

    var lng = 0.0

    var lastQueryTimes: Long = 0

}
