package com.fenvolin.soltaria.model

import k.r.a.f
import k.r.a.k_2
import k.r.a.r
import k.r.a.u
import k.r.a.w

class LineDetailResponseJsonAdapter(
    moshi: u
) : f<LineDetailResponse>() {
    /**
     * The branch numbers in fromJson are positions in this list. These names are the annotated
     * keys, not the Kotlin property names.
     */
    private val options: k_2.a_2 = k_2.a_2.a("lineDetailBaseDto", "stopDetailList", "lineBusDtoList",
        "subLineBusList")

    private val nullableBusLineAdapter: f<BusLine?> =
        moshi.f(BusLine::class.java, emptySet(), "line")

    private val nullableListOfBusStopAdapter: f<List<BusStop>?> =
        moshi.f(w.j(List::class.java, BusStop::class.java),
        	emptySet(), "stations")

    /**
     * busInfo and subBusList share this one adapter, because both hold List<SoltaRia>.
     */
    private val nullableListOfSoltaRiaAdapter: f<List<SoltaRia>?> =
        moshi.f(w.j(List::class.java, SoltaRia::class.java),
        	emptySet(), "busInfo")

    /**
     * Capacity 40 is the exact length of "GeneratedJsonAdapter(LineDetailResponse)": 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LineDetailResponse").append(')')
    }

    override fun fromJson(reader: k_2): LineDetailResponse {
        var line: BusLine? = null
        var stations: List<BusStop>? = null
        var busInfo: List<SoltaRia>? = null
        var subBusList: List<SoltaRia>? = null
        reader.d()
        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    reader.U()
                    reader.V()
                }
                0 -> line = nullableBusLineAdapter.fromJson(reader)
                1 -> stations = nullableListOfBusStopAdapter.fromJson(reader)
                2 -> busInfo = nullableListOfSoltaRiaAdapter.fromJson(reader)
                // A repeated key overwrites its earlier value, so the last occurrence wins.
                3 -> subBusList = nullableListOfSoltaRiaAdapter.fromJson(reader)
            }
        }
        reader.f()
        // Every argument is passed explicitly, so an absent key yields null and never a default
        // from the declaration.
        return LineDetailResponse(
            line = line,
            stations = stations,
            busInfo = busInfo,
            subBusList = subBusList
        )
    }

    override fun toJson(writer: r, value: LineDetailResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.F("lineDetailBaseDto")
        nullableBusLineAdapter.toJson(writer, value.line)
        writer.F("stopDetailList")
        nullableListOfBusStopAdapter.toJson(writer, value.stations)
        writer.F("lineBusDtoList")
        nullableListOfSoltaRiaAdapter.toJson(writer, value.busInfo)
        writer.F("subLineBusList")
        nullableListOfSoltaRiaAdapter.toJson(writer, value.subBusList)
        writer.i()
    }
}
