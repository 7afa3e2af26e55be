/*
 * Converts between JSON and CustomBusItem with Moshi. CustomBusItem has no constructor parameters,
 * so fromJson builds a default instance and then overwrites only the properties whose keys
 * appeared. For the non-null number fields, a local that is still null means the key was absent.
 * stopName can legitimately be null, so a mask bit is used to tell an absent key from an explicit
 * JSON null.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class CustomBusItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomBusItem>() {
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CustomBusItem").append(')')
    }
    private val options: JsonReader.Options =
        JsonReader.Options.of("lat",
                    "lng", "order", "stopName", "type")


    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "lat")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "order")


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "stopName")


    override fun fromJson(reader: JsonReader): CustomBusItem {
        // These locals start as null, meaning "not seen", and the apply block below keeps the
        // property default for any that stay null.
        var lat: Double? = null
        var lng: Double? = null
        var order: Int? = null
        var stopName: String? = null
        var type: Int? = null
        // Only bit 3 (0x8) is ever cleared, matching stopName's index 3 in options.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a number throws rather than leaving the default in place.
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat"
                    , "lat", reader)

                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng"
                    , "lng", reader)

                2 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order"
                    , "order", reader)

                3 -> {
                    stopName = nullableStringAdapter.fromJson(reader)
                    // 0xfffffff7 clears bit 3, which marks stopName as present even when its value
                    // is null.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type"
                    , "type", reader)
            }
        }
        reader.endObject()
        // For example, {"lat":1.5,"stopName":null} gives lat 1.5, lng 0.0, order 0, type 0, and a
        // stopName set to null from the JSON.
        return CustomBusItem().apply {
            this.lat = lat ?: this.lat
            this.lng = lng ?: this.lng
            this.order = order ?: this.order
            // A still-set bit means "stopName" was absent from the JSON.
            this.stopName = if ((mask0 and 0x8) != 0) this.stopName else stopName
            this.type = type ?: this.type
        }
    }

    override fun toJson(writer: JsonWriter, value: CustomBusItem?) {
        // A null value throws; wrap the adapter with nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.lng)
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.name("stopName")
        nullableStringAdapter.toJson(writer, value.stopName)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
