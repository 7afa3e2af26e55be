/*
 * Converts between JSON and FavoriteLine with Moshi, using the short keys "l" and "s". fromJson
 * clears a mask bit for each key it reads. It then calls a cached, reflected constructor that
 * takes both values, the mask and a marker, so an absent key gets the property's default instead
 * of the null held in the local. toJson always writes both keys.
 */
package com.fenvolin.soltaria.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class FavoriteLineJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteLine>() {
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FavoriteLine").append(')')
    }
    /**
     * Index 0 is "l" (lineId) and index 1 is "s" (stationId); these indices drive the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("l", "s")


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "lineId")


    @Volatile
    private var constructorRef: Constructor<FavoriteLine>? = null

    override fun fromJson(reader: JsonReader): FavoriteLine {
        var lineId: String? = null
        var stationId: String? = null
        // Bit 0 stands for lineId and bit 1 for stationId; a bit still set after the loop means
        // that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    lineId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    stationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        var localConstructor: Constructor<FavoriteLine>? = this.constructorRef
        if (localConstructor == null) {
            // The constructor is looked up once and then reused through the volatile
            // constructorRef.
            localConstructor = FavoriteLine::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // For example, {"s":"x"} leaves mask0 = 0xfffffffd, so lineId takes its default and
        // stationId becomes "x".
        return localConstructor.newInstance(lineId, stationId, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: FavoriteLine?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("l")
        nullableStringAdapter.toJson(writer, value.lineId)
        writer.name("s")
        nullableStringAdapter.toJson(writer, value.stationId)
        writer.endObject()
    }
}
