/*
 * Converts SoltaRia to and from JSON objects with Moshi. fromJson reads keys in any order into
 * local holders, matching each name by its index in options. It then builds the object through the
 * Kotlin default-argument constructor, which is found by reflection once and cached, and passes a
 * bit mask telling it whether to apply subLine's default. toJson writes all twelve properties in a
 * fixed order. The per-type adapters are created once and shared by both directions.
 */
package com.fenvolin.soltaria.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SoltaRiaJsonAdapter(moshi: Moshi) : JsonAdapter<SoltaRia>() {
    /**
     * selectName returns the position in this list, so the branch numbers in fromJson must follow
     * this order, from busNo at 0 to lastStopNo at 11.
     */
    private val options = JsonReader.Options.of("busNo", "arrived", "busOrder", "busId",
            "longitude", "latitude", "busType", "distance", "preTime", "state",
            "subLine", "lastStopNo")
    /**
     * One adapter per value type serves every field of that type.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "busNo")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "arrived")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "longitude")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "distance")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "subLine")

    /**
     * Holds the reflected constructor after the first fromJson. Volatile makes it visible to other
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SoltaRia>? = null

    override fun toString(): String {
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("SoltaRia").append(')')
        }
    }

    /**
     * A repeated key keeps its last value, and unknown keys are skipped. arrived, busOrder,
     * longitude and latitude must be present and non-null or an exception is thrown. The nullable
     * fields stay null when absent.
     */
    override fun fromJson(reader: JsonReader): SoltaRia {
        var busNo: String? = null
        var arrived: Int? = null
        var busOrder: Int? = null
        var busId: String? = null
        var longitude: Double? = null
        var latitude: Double? = null
        var busType: String? = null
        var distance: Int? = null
        var preTime: Int? = null
        var state: Int? = null
        // When the key is absent, this false is ignored because bit 10 of mask0 stays set and the
        // constructor applies the declared default instead.
        var subLine: Boolean? = false
        var lastStopNo: Int? = null
        // Bit n matches constructor parameter n. All bits set means every defaulted parameter
        // takes its default, and only subLine, parameter 10, has one.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> busNo = nullableStringAdapter.fromJson(reader)
                1 -> arrived = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("arrived", "arrived", reader)
                2 -> busOrder = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("busOrder", "busOrder", reader)
                3 -> busId = nullableStringAdapter.fromJson(reader)
                4 -> longitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                5 -> latitude = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                6 -> busType = nullableStringAdapter.fromJson(reader)
                7 -> distance = nullableIntAdapter.fromJson(reader)
                8 -> preTime = nullableIntAdapter.fromJson(reader)
                9 -> state = nullableIntAdapter.fromJson(reader)
                // Clearing bit 10 (0x400) turns -1 into 0xFFFFFBFF, so the constructor uses the
                // parsed true or false instead of the default.
                10 -> {
                    subLine = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subLine", "subLine", reader)
                    // Clear the bit of subLine so its default is not applied
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    lastStopNo = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The twelve property types followed by an Int mask and a DefaultConstructorMarker form
        // the signature Kotlin generates for default arguments. If the signature does not match,
        // the lookup throws NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: SoltaRia::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Required fields are checked here, after the whole object has been consumed, so a missing
        // key is reported at the end. The marker argument is always null.
        return localConstructor.newInstance(
                busNo, // busNo: String?
                arrived ?: throw Util.missingProperty("arrived", "arrived", reader), // arrived: Int
                busOrder ?: throw Util.missingProperty("busOrder", "busOrder", reader), // busOrder: Int
                busId, // busId: String?
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader), // longitude: Double
                latitude ?: throw Util.missingProperty("latitude", "latitude", reader), // latitude: Double
                busType, // busType: String?
                distance, // distance: Int?
                preTime, // preTime: Int?
                state, // state: Int?
                subLine, // subLine: Boolean
                lastStopNo, // lastStopNo: Int?
                mask0, // mask0
                null // DefaultConstructorMarker
        )
    }

    /**
     * Null properties are handed to the nullable adapters, so whether they appear follows the
     * writer's null setting. A null SoltaRia is rejected outright.
     */
    override fun toJson(writer: JsonWriter, value: SoltaRia?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("busNo")
        nullableStringAdapter.toJson(writer, value.busNo)
        writer.name("arrived")
        intAdapter.toJson(writer, value.arrived)
        writer.name("busOrder")
        intAdapter.toJson(writer, value.busOrder)
        writer.name("busId")
        nullableStringAdapter.toJson(writer, value.busId)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("busType")
        nullableStringAdapter.toJson(writer, value.busType)
        writer.name("distance")
        nullableIntAdapter.toJson(writer, value.distance)
        writer.name("preTime")
        nullableIntAdapter.toJson(writer, value.preTime)
        writer.name("state")
        nullableIntAdapter.toJson(writer, value.state)
        writer.name("subLine")
        booleanAdapter.toJson(writer, value.subLine)
        writer.name("lastStopNo")
        nullableIntAdapter.toJson(writer, value.lastStopNo)
        writer.endObject()
    }
}
