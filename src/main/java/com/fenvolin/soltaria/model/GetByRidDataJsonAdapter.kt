package com.fenvolin.soltaria.model

import k.r.a.f
import k.r.a.k_2
import k.r.a.r
import k.r.a.u
import k.r.a.w

class GetByRidDataJsonAdapter(
    moshi: u
) : f<GetByRidData>() {
    /**
     * The branch numbers in fromJson are positions in this list, so both must change together.
     */
    private val options: k_2.a_2 = k_2.a_2.a("cityCode", "enable", "lineName", "points",
        "rid")

    private val nullableStringAdapter: f<String?> =
        moshi.f(String::class.java, emptySet(), "cityCode")

    private val nullableBooleanAdapter: f<Boolean?> =
        moshi.f(Boolean::class.javaObjectType, emptySet(), "enable")

    private val nullableListOfCustomBusItemAdapter:
            f<List<CustomBusItem>?> =
        moshi.f(w.j(List::class.java, CustomBusItem::class.java),
        	emptySet(), "points")

    /**
     * Capacity 34 is the exact length of "GeneratedJsonAdapter(GetByRidData)": 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GetByRidData").append(')')
    }

    override fun fromJson(reader: k_2): GetByRidData {
        // A key that never appears leaves its property null. An absent key and an explicit null
        // cannot be told apart afterwards.
        var cityCode: String? = null
        var enable: Boolean? = null
        var lineName: String? = null
        var points: List<CustomBusItem>? = null
        var rid: String? = null
        reader.d()
        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    reader.U()
                    reader.V()
                }
                0 -> cityCode = nullableStringAdapter.fromJson(reader)
                1 -> enable = nullableBooleanAdapter.fromJson(reader)
                2 -> lineName = nullableStringAdapter.fromJson(reader)
                3 -> points = nullableListOfCustomBusItemAdapter.fromJson(reader)
                // A repeated key overwrites its earlier value, so the last occurrence wins.
                4 -> rid = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.f()
        // Properties are set after construction, so every one of the five is assigned, including
        // nulls.
        return GetByRidData().apply {
            this.cityCode = cityCode
            this.enable = enable
            this.lineName = lineName
            this.points = points
            this.rid = rid
        }
    }

    override fun toJson(writer: r, value: GetByRidData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.F("cityCode")
        nullableStringAdapter.toJson(writer, value.cityCode)
        writer.F("enable")
        nullableBooleanAdapter.toJson(writer, value.enable)
        writer.F("lineName")
        nullableStringAdapter.toJson(writer, value.lineName)
        writer.F("points")
        nullableListOfCustomBusItemAdapter.toJson(writer, value.points)
        writer.F("rid")
        nullableStringAdapter.toJson(writer, value.rid)
        writer.i()
    }
}
