package com.fenvolin.soltaria.model

import java.lang.reflect.Constructor
import k.r.a.f
import k.r.a.k_2
import k.r.a.r
import k.r.a.u
import k.r.a.x.c

class ForecastBusJsonAdapter(
    moshi: u
) : f<ForecastBus>() {
    /**
     * Branch numbers below are positions in this list, and branch n clears mask bit n. Reordering
     * names without moving their branches would put values in the wrong fields.
     */
    private val options: k_2.a_2 = k_2.a_2.a("busId", "busType", "busOrder", "arrived",
        "longitude", "latitude", "preTime", "rate", "distance", "state")

    private val nullableStringAdapter: f<String?> =
        moshi.f(String::class.java, emptySet(), "busId")

    private val nullableIntAdapter: f<Int?> =
        moshi.f(
            Int::class.javaObjectType,
        	emptySet(), "state")

    /**
     * Two threads may both do the reflective lookup. Either result works, so the last write simply
     * wins.
     */
    @Volatile
    private var constructorRef: Constructor<ForecastBus>? = null

    /**
     * Capacity 33 is the exact length of "GeneratedJsonAdapter(ForecastBus)": 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ForecastBus").append(')')
    }

    override fun fromJson(reader: k_2): ForecastBus {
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
        reader.d()
        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    reader.U()
                    reader.V()
                }
                0 -> {
                    busId = nullableStringAdapter.fromJson(reader)
                    // Bit 0 belongs to busId. If only busId and state arrive, mask0 ends as
                    // 0xfffffdfe, so the other eight fields keep their defaults.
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
        reader.f()
        // The parameter types must match ForecastBus's ten properties in order, then the mask int
        // and one trailing parameter. If they stop matching, getDeclaredConstructor throws
        // NoSuchMethodException on the first parse.
        val localConstructor: Constructor<ForecastBus> = this.constructorRef
            ?: ForecastBus::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, c.c_3).also { this.constructorRef = it }
        // A key that is present with a null value clears its bit, so the null is passed on. It
        // does not fall back to a default.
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

    override fun toJson(writer: r, value: ForecastBus?) {
        // Null values are rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        // Every key is always written, in this fixed order.
        writer.F("busId")
        nullableStringAdapter.toJson(writer, value.busId)
        writer.F("busType")
        nullableStringAdapter.toJson(writer, value.busType)
        writer.F("busOrder")
        nullableStringAdapter.toJson(writer, value.busOrder)
        writer.F("arrived")
        nullableStringAdapter.toJson(writer, value.arrived)
        writer.F("longitude")
        nullableStringAdapter.toJson(writer, value.longitude)
        writer.F("latitude")
        nullableStringAdapter.toJson(writer, value.latitude)
        writer.F("preTime")
        nullableStringAdapter.toJson(writer, value.preTime)
        writer.F("rate")
        nullableStringAdapter.toJson(writer, value.rate)
        writer.F("distance")
        nullableStringAdapter.toJson(writer, value.distance)
        writer.F("state")
        nullableIntAdapter.toJson(writer, value.state)
        writer.i()
    }
}
