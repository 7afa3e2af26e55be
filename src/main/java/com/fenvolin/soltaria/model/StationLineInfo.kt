/*
 * Holds one bus line's two directions at a station, each with a line id, next and end station
 * names, a stops-away count and a bus list, plus collect flags and sort weights, and is read from
 * JSON by Moshi. Display helpers turn a stops-away count into a color, a background drawable, a
 * label or a parameter map. In that count, 0 means arrived, -1 arriving, -2 not yet departed, -3
 * no data, and 1 or more is stops away. The positive and negative helpers mirror each other, so a
 * change to the count mapping belongs in both.
 */
package com.fenvolin.soltaria.model

import android.text.TextUtils
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.soltaria.R
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a JSON key that is absent leaves that default in place, such as
 * 200.0 for both sort weights.
 */
@JsonClass(generateAdapter = true)
data class StationLineInfo(

    var earlyHour: String? = null,
    var lastHour: String? = null,
    //线路名称
    var lineName: String? = null,
    var positiveLineId: String? = null,
    //下一站站点名称
    var positiveNextStationName: String? = null,
    //终点站站点名称
    var positiveEndStationName: String? = null,
    //正向报文距离该站站数
    var positiveStopsFromCurrentStation: Int? = null,
    //反向报文唯一标识
    var negativeLineId: String? = null,
    //反向报文下一站站点名称
    var negativeNextStationName: String? = null,
    //反向报文终点站站点名称
    var negativeEndStationName: String? = null,
    //反向报文距离该站站数
    var negativeStopsFromCurrentStation: Int? = null,
    //公交车列表
    var negativeBusList: MutableList<BusTime>? = null,
    var positiveBusList: MutableList<BusTime>? = null,

    var isPositiveCollect: Boolean = false,

    var isNegativeCollect: Boolean = false,

    var negativeSort: Double = 200.0,
    var positiveSort: Double = 200.0,
) {

    /**
     * A null count fails the first two checks and becomes 0 under the elvis, which fails >= 1, so
     * null goes to gray, as do -2, -3 and every other negative below -1.
     */
    fun getBusStatus() = when {
        this.positiveStopsFromCurrentStation == 0 -> R.color.app_trade_orange
        this.positiveStopsFromCurrentStation == -1 -> R.color.app_green
        (this.positiveStopsFromCurrentStation ?: 0) >= 1 -> R.color.app_green
        else -> R.color.text_normal_gray_2
    }

    /**
     * Uses the same branches as getBusStatus, so the text color and the top-rounded background
     * always agree for one count.
     */
    fun getBusStatusBackground() = when {
        this.positiveStopsFromCurrentStation == 0 -> R.drawable.top_radius12_orange_bg
        this.positiveStopsFromCurrentStation == -1 -> R.drawable.top_radius12_green_bg
        (this.positiveStopsFromCurrentStation ?: 0) >= 1 -> R.drawable.top_radius12_green_bg
        else -> R.drawable.top_radius12_gray_bg
    }

    /**
     * Same mapping as getBusStatus, read from the negative direction's count.
     */
    fun getBusStatusNegative() = when {
        this.negativeStopsFromCurrentStation == 0 -> R.color.app_trade_orange
        this.negativeStopsFromCurrentStation == -1 -> R.color.app_green
        (this.negativeStopsFromCurrentStation ?: 0) >= 1 -> R.color.app_green
        else -> R.color.text_normal_gray_2
    }

    /**
     * Same mapping as getBusStatusBackground, read from the negative direction's count.
     */
    fun getBusStatusNegativeBackground() = when {
        this.negativeStopsFromCurrentStation == 0 -> R.drawable.top_radius12_orange_bg
        this.negativeStopsFromCurrentStation == -1 -> R.drawable.top_radius12_green_bg
        (this.negativeStopsFromCurrentStation ?: 0) >= 1 -> R.drawable.top_radius12_green_bg
        else -> R.drawable.top_radius12_gray_bg
    }

    /**
     * Starts from empty text, gray #C9CFDB and signal "0", and each branch overrides only what it
     * needs. -2 and -3 change just the text, and an unmatched value such as -4 keeps all three
     * defaults. For example, 3 gives internal_station formatted with 3, green #32CAA6 and "1".
     */
    fun getInternalStationsParams(stopsFromCurrentStation: Int): Map<String, String> {
        var internalStationsInfo: String = ""
        var textColor: String = "#C9CFDB"
        var showSignal: String = "0"
        when {
            stopsFromCurrentStation > 0 -> {
                internalStationsInfo =
                    BaseApp.appContext.getString(R.string.internal_station, stopsFromCurrentStation)
                textColor = "#32CAA6"
                showSignal = "1"
            }
            stopsFromCurrentStation == -1 -> {
                internalStationsInfo = BaseApp.appContext.getString(R.string.arriving)
                textColor = "#FE6D12"
                showSignal = "0"
            }
            stopsFromCurrentStation == -2 -> {
                internalStationsInfo = BaseApp.appContext.getString(R.string.not_send_up)
            }
            stopsFromCurrentStation == -3 -> {
                internalStationsInfo =
                    BaseApp.appContext.getString(R.string.no_internal_stations_data)
            }
            stopsFromCurrentStation == 0 -> {
                internalStationsInfo = BaseApp.appContext.getString(R.string.arrived)
                textColor = "#FE6D12"
                showSignal = "1"
            }
        }
        // The keys are plain strings, so any reader of this map must use exactly these spellings.
        val hashMap = hashMapOf<String, String>()
        hashMap["internal_stations_info"] = internalStationsInfo
        hashMap["text_color"] = textColor
        hashMap["show_signal"] = showSignal
        return hashMap
    }

    /**
     * Uses hardcoded literals rather than string resources. Null and negatives outside -1 to -3
     * reach else and show the same text as -3. A count of 5 yields "5站".
     */
    val negativeStopsFromCurrentStationText get() = when {
        this.negativeStopsFromCurrentStation == 0 -> {
            "已到站"
        }
        this.negativeStopsFromCurrentStation == -1 -> {
            "即将到站"
        }
        this.negativeStopsFromCurrentStation == -2 -> {
            "暂未发车"
        }
        this.negativeStopsFromCurrentStation == -3 -> {
            "暂无车辆数据"
        }
        (this.negativeStopsFromCurrentStation ?: 0) >= 1 -> {
            "${this.negativeStopsFromCurrentStation}站"
        }
        else -> {
            "暂无车辆数据"
        }
    }

    /**
     * Same mapping as negativeStopsFromCurrentStationText, read from the positive count.
     */
    val positiveStopsFromCurrentStationText get() = when {
        this.positiveStopsFromCurrentStation == 0 -> {
            "已到站"
        }
        this.positiveStopsFromCurrentStation == -1 -> {
            "即将到站"
        }
        this.positiveStopsFromCurrentStation == -2 -> {
            "暂未发车"
        }
        this.positiveStopsFromCurrentStation == -3 -> {
            "暂无车辆数据"
        }
        (this.positiveStopsFromCurrentStation ?: 0) >= 1 -> {
            "${this.positiveStopsFromCurrentStation}站"
        }
        else -> {
            "暂无车辆数据"
        }
    }

    /**
     * TextUtils.isEmpty is true for null or "", so only those two values mark a direction as
     * missing.
     */
    fun hasNegativeDir() = !TextUtils.isEmpty(this.negativeLineId)

    fun hasPositiveDir() = !TextUtils.isEmpty(this.positiveLineId)

}
