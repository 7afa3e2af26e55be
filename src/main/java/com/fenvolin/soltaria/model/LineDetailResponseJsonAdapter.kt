/*
 * Maps LineDetailResponse to and from JSON under the @Json key names rather than the property
 * names: lineDetailBaseDto holds line, stopDetailList the stations, lineBusDtoList busInfo and
 * subLineBusList subBusList. fromJson reads nested values through adapters for BusLine and the two
 * list types, then calls the data class constructor with all four values; toJson writes the same
 * four keys back.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LineDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LineDetailResponse>() {
    /**
     * The position of each key gives the index 0 to 3 that fromJson matches, so the order must
     * follow the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lineDetailBaseDto", "stopDetailList", "lineBusDtoList",
        "subLineBusList")

    private val nullableBusLineAdapter: JsonAdapter<BusLine?> =
        moshi.adapter(BusLine::class.java, emptySet(), "line")

    private val nullableListOfBusStopAdapter: JsonAdapter<List<BusStop>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BusStop::class.java),
        	emptySet(), "stations")

    /**
     * busInfo and subBusList share this one adapter, because both hold List<SoltaRia>.
     */
    private val nullableListOfSoltaRiaAdapter: JsonAdapter<List<SoltaRia>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SoltaRia::class.java),
        	emptySet(), "busInfo")

    /**
     * 40 characters: 21 for the prefix, 18 for the class name, 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LineDetailResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LineDetailResponse {
        var line: BusLine? = null
        var stations: List<BusStop>? = null
        var busInfo: List<SoltaRia>? = null
        var subBusList: List<SoltaRia>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> line = nullableBusLineAdapter.fromJson(reader)
                1 -> stations = nullableListOfBusStopAdapter.fromJson(reader)
                2 -> busInfo = nullableListOfSoltaRiaAdapter.fromJson(reader)
                3 -> subBusList = nullableListOfSoltaRiaAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // All four arguments are passed, so the constructor defaults are never used; a missing key
        // yields null, the same value as the default.
        return LineDetailResponse(
            line = line,
            stations = stations,
            busInfo = busInfo,
            subBusList = subBusList
        )
    }

    override fun toJson(writer: JsonWriter, value: LineDetailResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties still get their key named; Moshi's writer omits that pair unless
        // serializeNulls is enabled.
        writer.beginObject()
        writer.name("lineDetailBaseDto")
        nullableBusLineAdapter.toJson(writer, value.line)
        writer.name("stopDetailList")
        nullableListOfBusStopAdapter.toJson(writer, value.stations)
        writer.name("lineBusDtoList")
        nullableListOfSoltaRiaAdapter.toJson(writer, value.busInfo)
        writer.name("subLineBusList")
        nullableListOfSoltaRiaAdapter.toJson(writer, value.subBusList)
        writer.endObject()
    }
}
