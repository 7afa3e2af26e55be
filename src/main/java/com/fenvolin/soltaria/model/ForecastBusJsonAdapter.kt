/*
 * Reads and writes ForecastBus as a JSON object through Moshi, mapping ten keys to nine String
 * properties and one Int. fromJson matches each key to an index through options, stores the value
 * in a local, and records in a bitmask which keys appeared. It then calls the ForecastBus
 * constructor variant that takes that mask, so properties whose keys never appeared keep their
 * declared defaults. toJson writes all ten keys back in a fixed order.
 */
package com.fenvolin.soltaria.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForecastBusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ForecastBus>() {
    /**
     * The position of each name is the index selectName returns, so this order must stay in step
     * with the when branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("busId", "busType", "busOrder", "arrived",
        "longitude", "latitude", "preTime", "rate", "distance", "state")

    /**
     * One String adapter serves all nine string properties; the name argument is only the first of
     * them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "busId")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
        	emptySet(), "state")

    /**
     * Set on the first fromJson call and reused afterwards; volatile makes the stored value
     * visible to other threads, and two threads racing on the first call may each look it up and
     * store it.
     */
    @Volatile
    private var constructorRef: Constructor<ForecastBus>? = null

    /**
     * Capacity 33 is the exact result length: 21 for the prefix, 11 for the class name, 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ForecastBus").append(')')
    }

    override fun fromJson(reader: JsonReader): ForecastBus {
        // Each field read clears its bit, so only absent fields take the constructor's defaults
        var mask0 = -1
        var busId: String? = null
        var busType: String? = null
        var busOrder: String? = null
        var arrived: String? = null
        var longitude: String? = null
        var latitude: String? = null
        var preTime: String? = null
        var rate: String? = null
        var distance: String? = null
        var state: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for names not in options; both the name and its value
                    // are consumed so the loop next sees a fresh name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    busId = nullableStringAdapter.fromJson(reader)
                    // Branch i clears bit i whether or not the value read is null, so an explicit
                    // null replaces the default. Example: with only busId and state present, mask0
                    // ends as 0xfffffdfe, leaving bits 1 to 8 set for the defaulted properties.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    busType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    busOrder = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    arrived = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    longitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    latitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    preTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    rate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    distance = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    state = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // The parameter types are the ten property types, then a primitive int for the mask and
        // the marker type; if ForecastBus has no constructor with exactly this list,
        // getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<ForecastBus> = this.constructorRef
            ?: ForecastBus::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the parameter type order; mask0 tells the constructor which parameters
        // take their defaults, and the marker slot is passed null.
        return localConstructor.newInstance(
            busId,
            busType,
            busOrder,
            arrived,
            longitude,
            latitude,
            preTime,
            rate,
            distance,
            state,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ForecastBus?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is named even when its property is null; Moshi's writer then drops that pair
        // unless serializeNulls is on.
        writer.name("busId")
        nullableStringAdapter.toJson(writer, value.busId)
        writer.name("busType")
        nullableStringAdapter.toJson(writer, value.busType)
        writer.name("busOrder")
        nullableStringAdapter.toJson(writer, value.busOrder)
        writer.name("arrived")
        nullableStringAdapter.toJson(writer, value.arrived)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value.latitude)
        writer.name("preTime")
        nullableStringAdapter.toJson(writer, value.preTime)
        writer.name("rate")
        nullableStringAdapter.toJson(writer, value.rate)
        writer.name("distance")
        nullableStringAdapter.toJson(writer, value.distance)
        writer.name("state")
        nullableIntAdapter.toJson(writer, value.state)
        writer.endObject()
    }
}
