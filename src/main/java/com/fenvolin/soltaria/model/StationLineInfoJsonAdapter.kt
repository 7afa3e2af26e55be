/*
 * Converts StationLineInfo objects to and from JSON objects with Moshi, reading and writing
 * seventeen named properties. fromJson walks the object and sends each recognised name through one
 * of five shared delegate adapters. It also records in a bitmask which properties appeared, then
 * calls the class's default-argument constructor by reflection, so absent properties take their
 * declared defaults. toJson writes every property in a fixed order through the same delegates. The
 * reflected constructor is looked up on the first read and cached in a volatile field.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Needs a Moshi instance at construction to resolve its delegate adapters; each delegate is
 * fetched once here and reused on every call.
 */
@Suppress("DEPRECATION")
class StationLineInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<StationLineInfo>() {
    /**
     * selectName returns a name's position in this list, so this order must match the when
     * branches in fromJson: position 0 is earlyHour and position 16 is positiveSort.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("earlyHour", "lastHour", "lineName", "positiveLineId",
                    "positiveNextStationName", "positiveEndStationName",
                    "positiveStopsFromCurrentStation", "negativeLineId",
                    "negativeNextStationName", "negativeEndStationName",
                    "negativeStopsFromCurrentStation", "negativeBusList",
                    "positiveBusList", "isPositiveCollect", "isNegativeCollect",
                    "negativeSort", "positiveSort")

    /**
     * One instance serves every String? property; the property name passed is just the first one
     * that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "earlyHour")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "positiveStopsFromCurrentStation")

    /**
     * Built from Types.newParameterizedType because a generic list type cannot be written as a
     * plain class literal.
     */
    private val nullableMutableListOfBusTimeAdapter: JsonAdapter<MutableList<BusTime>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, BusTime::class.java),
                    emptySet(), "negativeBusList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isPositiveCollect")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "negativeSort")

    @Volatile
    private var constructorRef: Constructor<StationLineInfo>? = null

    /**
     * Capacity 37 is exactly the length of the result: 21 characters of prefix, 15 for
     * StationLineInfo and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StationLineInfo").append(')')
    }

    /**
     * Properties may appear in any order or not at all.
     */
    override fun fromJson(reader: JsonReader): StationLineInfo {
        // These starting values only matter for properties that appear; for absent ones the mask
        // tells the constructor to use its defaults instead.
        var earlyHour: String? = null
        var lastHour: String? = null
        var lineName: String? = null
        var positiveLineId: String? = null
        var positiveNextStationName: String? = null
        var positiveEndStationName: String? = null
        var positiveStopsFromCurrentStation: Int? = null
        var negativeLineId: String? = null
        var negativeNextStationName: String? = null
        var negativeEndStationName: String? = null
        var negativeStopsFromCurrentStation: Int? = null
        var negativeBusList: MutableList<BusTime>? = null
        var positiveBusList: MutableList<BusTime>? = null
        var isPositiveCollect: Boolean = false
        var isNegativeCollect: Boolean = false
        var negativeSort: Double = 0.0
        var positiveSort: Double = 0.0
        // Bit i stays set while the property at options position i is unseen, and each branch
        // clears its own bit; with only earlyHour and lineName present, bits 0 and 2 are cleared,
        // so -1 becomes 0xfffffffa, which is -6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matching name; on -1 the unknown name is still pending, so
            // that branch skips the name and then its value.
            when (reader.selectName(options)) {
                // A JSON null for a nullable property still clears the bit, so the property ends
                // up null rather than taking its default.
                0 -> { earlyHour = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffe.toInt() }
                1 -> { lastHour = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffd.toInt() }
                2 -> { lineName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffb.toInt() }
                3 -> { positiveLineId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffff7.toInt() }
                4 -> { positiveNextStationName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffffef.toInt() }
                5 -> { positiveEndStationName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffffdf.toInt() }
                6 -> { positiveStopsFromCurrentStation = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xffffffbf.toInt() }
                7 -> { negativeLineId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xffffff7f.toInt() }
                8 -> { negativeNextStationName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffeff.toInt() }
                9 -> { negativeEndStationName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xfffffdff.toInt() }
                10 -> { negativeStopsFromCurrentStation = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xfffffbff.toInt() }
                11 -> { negativeBusList = nullableMutableListOfBusTimeAdapter.fromJson(reader); mask0 = mask0 and 0xfffff7ff.toInt() }
                12 -> { positiveBusList = nullableMutableListOfBusTimeAdapter.fromJson(reader); mask0 = mask0 and 0xffffefff.toInt() }
                // The two flags and the two sort values are non-null: a null result is never
                // stored, and Util.unexpectedNull builds an exception naming the property and the
                // reader's path.
                13 -> {
                    isPositiveCollect = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPositiveCollect", "isPositiveCollect",
                                    reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    isNegativeCollect = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isNegativeCollect", "isNegativeCollect",
                                    reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    negativeSort = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("negativeSort", "negativeSort", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    positiveSort = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("positiveSort", "positiveSort", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        // Consumes the closing brace; it must follow the loop, which ends when hasNext finds no
        // more properties.
        reader.endObject()
        // Looks up Kotlin's synthetic default-argument constructor: the 17 property types, then an
        // Int mask and the DefaultConstructorMarker class; Boolean::class.java and
        // Double::class.java name primitive types here, while the Int? properties use boxed
        // Integer.
        val localConstructor: Constructor<StationLineInfo> = constructorRef ?: StationLineInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, MutableList::class.java, MutableList::class.java, Boolean::class.java, Boolean::class.java, Double::class.java, Double::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Arguments follow the constructor's parameter order; the booleans and doubles are boxed,
        // and newInstance unboxes them. The final null fills the marker parameter, which only
        // makes the synthetic signature distinct.
        return localConstructor.newInstance(
                earlyHour,
                lastHour,
                lineName,
                positiveLineId,
                positiveNextStationName,
                positiveEndStationName,
                positiveStopsFromCurrentStation,
                negativeLineId,
                negativeNextStationName,
                negativeEndStationName,
                negativeStopsFromCurrentStation,
                negativeBusList,
                positiveBusList,
                isPositiveCollect,
                isNegativeCollect,
                negativeSort,
                positiveSort,
                mask0,
                null
        )
    }

    /**
     * Writes the names in the same order as options, each value going through the same delegate
     * used for reading.
     */
    override fun toJson(writer: JsonWriter, value: StationLineInfo?) {
        // A null value is rejected here; callers that need null output wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("earlyHour")
        nullableStringAdapter.toJson(writer, value.earlyHour)
        writer.name("lastHour")
        nullableStringAdapter.toJson(writer, value.lastHour)
        writer.name("lineName")
        nullableStringAdapter.toJson(writer, value.lineName)
        writer.name("positiveLineId")
        nullableStringAdapter.toJson(writer, value.positiveLineId)
        writer.name("positiveNextStationName")
        nullableStringAdapter.toJson(writer, value.positiveNextStationName)
        writer.name("positiveEndStationName")
        nullableStringAdapter.toJson(writer, value.positiveEndStationName)
        writer.name("positiveStopsFromCurrentStation")
        nullableIntAdapter.toJson(writer, value.positiveStopsFromCurrentStation)
        writer.name("negativeLineId")
        nullableStringAdapter.toJson(writer, value.negativeLineId)
        writer.name("negativeNextStationName")
        nullableStringAdapter.toJson(writer, value.negativeNextStationName)
        writer.name("negativeEndStationName")
        nullableStringAdapter.toJson(writer, value.negativeEndStationName)
        writer.name("negativeStopsFromCurrentStation")
        nullableIntAdapter.toJson(writer, value.negativeStopsFromCurrentStation)
        writer.name("negativeBusList")
        nullableMutableListOfBusTimeAdapter.toJson(writer, value.negativeBusList)
        writer.name("positiveBusList")
        nullableMutableListOfBusTimeAdapter.toJson(writer, value.positiveBusList)
        writer.name("isPositiveCollect")
        booleanAdapter.toJson(writer, value.isPositiveCollect)
        writer.name("isNegativeCollect")
        booleanAdapter.toJson(writer, value.isNegativeCollect)
        writer.name("negativeSort")
        doubleAdapter.toJson(writer, value.negativeSort)
        writer.name("positiveSort")
        doubleAdapter.toJson(writer, value.positiveSort)
        writer.endObject()
    }
}
