package com.fenvolin.soltaria.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * type: 1 line, 2 station, 3 POI. id is the line id, station id or POI title.
 */
@Entity(tableName = "search_history_table")
class SearchHistory {
    @PrimaryKey
    var id: String = ""
    var appKey: String? = null
    var type: Int = 0
    var keyWord: String? = null
    var title: String? = null
    var desc: String? = null
    var searchTime: Long = 0
    var longitude: Double = 0.0
    var latitude: Double = 0.0
}
