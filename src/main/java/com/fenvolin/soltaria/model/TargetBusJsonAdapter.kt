/*
 * Converts TargetBus to and from a JSON object with two nullable number properties, longitude and
 * latitude. fromJson matches names against options, fills two locals through one shared Double?
 * delegate and calls the constructor directly. toJson writes both names in the same order through
 * that delegate.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TargetBusJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TargetBus>() {
    /**
     * Position 0 is longitude and position 1 is latitude, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("longitude", "latitude")

    /**
     * Uses the boxed Double type, so a JSON null reads as null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "longitude")

    /**
     * Capacity 31 is the exact result length: 21 for the prefix, 9 for TargetBus and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TargetBus").append(')')
    }

    /**
     * No mask is needed, because TargetBus is built with its plain constructor, so a missing
     * property and an explicit null both give null.
     */
    override fun fromJson(reader: JsonReader): TargetBus {
        var longitude: Double? = null
        var latitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names come back as -1 and are skipped together with their values.
            when (reader.selectName(options)) {
                0 -> longitude = nullableDoubleAdapter.fromJson(reader)
                1 -> latitude = nullableDoubleAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return TargetBus(longitude, latitude)
    }

    /**
     * Rejects a null value; wrap with nullSafe() to allow one.
     */
    override fun toJson(writer: JsonWriter, value: TargetBus?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.endObject()
    }
}
