package com.fenvolin.soltaria.model

import k.r.a.f
import k.r.a.k_2
import k.r.a.r
import k.r.a.u
import k.r.a.x.c

import kotlin.collections.emptySet

class CustomBusItemJsonAdapter(
    moshi: u,
) : f<CustomBusItem>() {
    /**
     * 35 = 21 for "GeneratedJsonAdapter(" + 13 for "CustomBusItem" + 1 for ")".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CustomBusItem").append(')')
    }
    private val options: k_2.a_2 =
        k_2.a_2.a("lat",
                    "lng", "order", "stopName", "type")


    private val doubleAdapter: f<Double> = moshi.f(Double::class.javaPrimitiveType,
        emptySet(), "lat")


    private val intAdapter: f<Int> = moshi.f(Int::class.javaPrimitiveType, emptySet(),
        "order")


    private val nullableStringAdapter: f<String?> = moshi.f(String::class.java, emptySet(),
        "stopName")


    override fun fromJson(reader: k_2): CustomBusItem {
        // For lat, lng, order and type, null means "not in the input". An explicit JSON null for
        // them throws, so null never stands for a read value.
        var lat: Double? = null
        var lng: Double? = null
        var order: Int? = null
        var stopName: String? = null
        var type: Int? = null
        // Only stopName uses the mask, because null is a legal value for it and cannot mark
        // absence.
        var mask0 = -1
        reader.d()
        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    reader.U()
                    reader.V()
                }

                0 -> lat = doubleAdapter.fromJson(reader) ?: throw c.t("lat"
                    , "lat", reader)

                1 -> lng = doubleAdapter.fromJson(reader) ?: throw c.t("lng"
                    , "lng", reader)

                2 -> order = intAdapter.fromJson(reader) ?: throw c.t("order"
                    , "order", reader)

                3 -> {
                    stopName = nullableStringAdapter.fromJson(reader)
                    // 0xfffffff7 clears bit 3 (0x8), the bit tested when stopName is assigned
                    // below.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> type = intAdapter.fromJson(reader) ?: throw c.t("type"
                    , "type", reader)
            }
        }
        reader.f()
        // Starts from a fresh instance so absent fields keep the class defaults (0.0, 0, null).
        return CustomBusItem().apply {
            this.lat = lat ?: this.lat
            this.lng = lng ?: this.lng
            this.order = order ?: this.order
            // A still-set bit means "stopName" was absent from the JSON.
            this.stopName = if ((mask0 and 0x8) != 0) this.stopName else stopName
            this.type = type ?: this.type
        }
    }

    override fun toJson(writer: r, value: CustomBusItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.F("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.F("lng")
        doubleAdapter.toJson(writer, value.lng)
        writer.F("order")
        intAdapter.toJson(writer, value.order)
        writer.F("stopName")
        nullableStringAdapter.toJson(writer, value.stopName)
        writer.F("type")
        intAdapter.toJson(writer, value.type)
        writer.i()
    }
}
