/*
 * Converts between JSON objects and CommonlyAddress using Moshi's streaming reader and writer.
 * fromJson reads the nine known keys, skips any others, and records which keys appeared by
 * clearing bits in a mask. It then calls a constructor found by reflection that takes the nine
 * values plus that mask and a marker, so any parameter whose bit is still set gets its Kotlin
 * default. That constructor is looked up once and cached in a volatile field for later calls.
 * toJson writes every field under its key, in the same order as options.
 */
package com.fenvolin.soltaria.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class CommonlyAddressJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommonlyAddress>() {
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CommonlyAddress").append(')')
    }
    /**
     * The position of each name here is the index selectName returns, so the order must match the
     * branches of the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "locationName", "longitudeInfo",
        "latitudeInfo", "cityName", "cityCode", "locationDetail",
        "labelText", "topStatus")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "id")


    /**
     * One adapter serves all eight string fields, and it lets a JSON null through as a Kotlin
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "locationName")


    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads
     * race, both only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CommonlyAddress>? = null

    override fun fromJson(reader: JsonReader): CommonlyAddress {
        // This 0 is passed to the constructor only when the key is absent, and then bit 0 of the
        // mask still tells the constructor to use the declared default instead.
        var id: Int? = 0
        var locationName: String? = null
        var longitudeInfo: String? = null
        var latitudeInfo: String? = null
        var cityName: String? = null
        var cityCode: String? = null
        var locationDetail: String? = null
        var labelText: String? = null
        var topStatus: String? = null
        // -1 starts with all 32 bits set; each key that is read clears its own bit, and any bit
        // left set means "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed whole, so nested values under them never throw off
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for id throws instead of storing null into an Int
                    // parameter.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id"
                        , "id", reader)

                    // 0xfffffffe clears bit 0 (value 1); the branches below clear bits 1 through 8
                    // in the same order as options.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    locationName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    longitudeInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    latitudeInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    cityName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    cityCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    locationDetail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    labelText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    topStatus = nullableStringAdapter.fromJson(reader)
                    // For example, JSON holding only id and topStatus leaves mask0 = 0xfffffefe,
                    // so the other seven strings take their defaults.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        var localConstructor: Constructor<CommonlyAddress>? = this.constructorRef
        if (localConstructor == null) {
            // The signature is the nine properties, then an int mask and the marker type, so it
            // matches a constructor that fills in default values.
            localConstructor = CommonlyAddress::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // The trailing null fills the marker parameter, which is used only to select this
        // constructor.
        return localConstructor.newInstance(
            id,
            locationName,
            longitudeInfo,
            latitudeInfo,
            cityName,
            cityCode,
            locationDetail,
            labelText,
            topStatus,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CommonlyAddress?) {
        // A null value throws here; callers who need to write nulls wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("locationName")
        nullableStringAdapter.toJson(writer, value.locationName)
        writer.name("longitudeInfo")
        nullableStringAdapter.toJson(writer, value.longitudeInfo)
        writer.name("latitudeInfo")
        nullableStringAdapter.toJson(writer, value.latitudeInfo)
        writer.name("cityName")
        nullableStringAdapter.toJson(writer, value.cityName)
        writer.name("cityCode")
        nullableStringAdapter.toJson(writer, value.cityCode)
        writer.name("locationDetail")
        nullableStringAdapter.toJson(writer, value.locationDetail)
        writer.name("labelText")
        nullableStringAdapter.toJson(writer, value.labelText)
        writer.name("topStatus")
        nullableStringAdapter.toJson(writer, value.topStatus)
        writer.endObject()
    }
}
