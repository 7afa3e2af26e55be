/*
 * A Moshi adapter that reads and writes FavoriteLinesRealTimeData under the server's key names.
 * Several keys differ from the property names: startStop, endStop, stopId, stopName, nearBus,
 * earlyHour and lastHour map to startStation, endStation, stationId, stationName,
 * stopsFromCurrentStation, startTime and endTime. fromJson matches each key against options by
 * position and hands the value to one of three shared delegate adapters. toJson writes the same
 * fourteen keys back in the same order, so its output reads back through fromJson.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * FavoriteLinesRealTimeData has only body properties, so the object is built with the no-arg
 * constructor and each key read sets its property; absent keys keep the initial values.
 */
class FavoriteLinesRealTimeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoriteLinesRealTimeData>() {
    /**
     * Branch numbers in fromJson are positions in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lineId", "lineName",
        "startStop", "endStop", "price", "preTime", "rate", "stopId", "stopName", "longitude",
        "latitude", "nearBus", "earlyHour", "lastHour")

    /**
     * One string adapter serves all ten nullable string keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lineId")

    /**
     * Shared by preTime and nearBus. A JSON null for either stops parsing with the unexpectedNull
     * exception instead of leaving the initial value.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "preTime")

    /**
     * Shared by longitude and latitude, with the same null rule as the int keys.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "longitude")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("FavoriteLinesRealTimeData").append(')')
    }

    override fun fromJson(reader: JsonReader): FavoriteLinesRealTimeData {
        val result = FavoriteLinesRealTimeData()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed. A
            // key seen twice is read twice and the later value wins. Example:
            // {"nearBus":3,"note":"x"} sets stopsFromCurrentStation to 3 and skips note, leaving
            // every other property at its initial value.
            when (reader.selectName(options)) {
                0 -> result.lineId = nullableStringAdapter.fromJson(reader)
                1 -> result.lineName = nullableStringAdapter.fromJson(reader)
                2 -> result.startStation = nullableStringAdapter.fromJson(reader)
                3 -> result.endStation = nullableStringAdapter.fromJson(reader)
                4 -> result.price = nullableStringAdapter.fromJson(reader)
                5 -> result.preTime = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preTime", "preTime", reader)
                6 -> result.rate = nullableStringAdapter.fromJson(reader)
                7 -> result.stationId = nullableStringAdapter.fromJson(reader)
                8 -> result.stationName = nullableStringAdapter.fromJson(reader)
                9 -> result.longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                10 -> result.latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                11 -> result.stopsFromCurrentStation = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stopsFromCurrentStation", "nearBus", reader)
                12 -> result.startTime = nullableStringAdapter.fromJson(reader)
                13 -> result.endTime = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key the name is still pending after selectName, so the name
                    // is skipped before its value to keep the reader aligned on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: FavoriteLinesRealTimeData?) {
        // Only the nullSafe wrapper lets a null object through; here it is rejected before any
        // output is written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lineId")
        nullableStringAdapter.toJson(writer, value.lineId)
        writer.name("lineName")
        nullableStringAdapter.toJson(writer, value.lineName)
        writer.name("startStop")
        nullableStringAdapter.toJson(writer, value.startStation)
        writer.name("endStop")
        nullableStringAdapter.toJson(writer, value.endStation)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value.price)
        writer.name("preTime")
        intAdapter.toJson(writer, value.preTime)
        writer.name("rate")
        nullableStringAdapter.toJson(writer, value.rate)
        writer.name("stopId")
        nullableStringAdapter.toJson(writer, value.stationId)
        writer.name("stopName")
        nullableStringAdapter.toJson(writer, value.stationName)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("nearBus")
        intAdapter.toJson(writer, value.stopsFromCurrentStation)
        writer.name("earlyHour")
        nullableStringAdapter.toJson(writer, value.startTime)
        writer.name("lastHour")
        nullableStringAdapter.toJson(writer, value.endTime)
        writer.endObject()
    }
}
