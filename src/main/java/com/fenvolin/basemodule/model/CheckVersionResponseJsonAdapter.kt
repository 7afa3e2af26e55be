/*
 * Reads and writes the version-check response as a JSON object with eight fixed keys. fromJson
 * starts from a default CheckVersionResponse and overwrites each property whose key appears,
 * matching names by index through the options table. toJson emits the same eight names in the same
 * order. Integer properties share one nullable Int adapter and text properties share one nullable
 * String adapter, both taken from the Moshi instance passed in.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for CheckVersionResponse. A key missing from the JSON keeps the property's default.
 */
class CheckVersionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CheckVersionResponse>() {
    /**
     * A name's index in this list is the case number selectName returns in fromJson, so this order
     * must match the when branches there; a key not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "message", "url", "extVersion",
            "oldVersionStatus", "forceUpdate", "promptUpdate", "state")

    /**
     * The last argument names a field for Moshi's error messages. This one adapter serves all five
     * Int properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "version")

    /**
     * Shared by message, url and extVersion.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(CheckVersionResponse)"

    override fun fromJson(reader: JsonReader): CheckVersionResponse {
        val result = CheckVersionResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null assigns null and replaces the default, unlike a key that is absent.
                0 -> result.version = nullableIntAdapter.fromJson(reader)
                1 -> result.message = nullableStringAdapter.fromJson(reader)
                2 -> result.url = nullableStringAdapter.fromJson(reader)
                3 -> result.extVersion = nullableStringAdapter.fromJson(reader)
                4 -> result.oldVersionStatus = nullableIntAdapter.fromJson(reader)
                5 -> result.forceUpdate = nullableIntAdapter.fromJson(reader)
                6 -> result.promptUpdate = nullableIntAdapter.fromJson(reader)
                7 -> result.state = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: CheckVersionResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        nullableIntAdapter.toJson(writer, value.version)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("extVersion")
        nullableStringAdapter.toJson(writer, value.extVersion)
        writer.name("oldVersionStatus")
        nullableIntAdapter.toJson(writer, value.oldVersionStatus)
        writer.name("forceUpdate")
        nullableIntAdapter.toJson(writer, value.forceUpdate)
        writer.name("promptUpdate")
        nullableIntAdapter.toJson(writer, value.promptUpdate)
        writer.name("state")
        nullableIntAdapter.toJson(writer, value.state)
        writer.endObject()
    }
}
