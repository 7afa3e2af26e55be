/*
 * Converts Month to and from a JSON object with the keys integral, mobile and rank, using delegate
 * adapters fetched from Moshi once at construction. fromJson reads each known key into a local. It
 * then builds Month through a reflectively found constructor that also takes a bitmask of absent
 * arguments, and caches that constructor after the first call.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MonthJsonAdapter(moshi: Moshi) : JsonAdapter<Month>() {

    @Volatile
    private var constructorRef: Constructor<Month>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("integral", "mobile", "rank")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "integral")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "mobile")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "rank")

    /**
     * 27 is the exact length of the result: 21 for the prefix, 5 for "Month" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Month").append(')')
    }

    override fun fromJson(reader: JsonReader): Month {
        var integral: Int? = null
        var mobile: String? = null
        var rank: Int? = 0
        // A set bit makes the constructor use that parameter's default. All bits start set, and
        // only bit 2, for rank, is cleared below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    integral = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // A null rank fails with a JsonDataException instead of falling back to the
                    // default.
                    rank =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "rank",
                            "rank",
                            reader
                        )
                    // 0xfffffffb clears bit 2, so -1 becomes -5 and rank is taken from JSON.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Goes through the synthetic default-arguments constructor so that a missing "rank" keeps Month's default.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Month> = this.constructorRef ?: Month::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            integral,
            mobile,
            rank,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Month?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("integral")
        nullableIntAdapter.toJson(writer, value.integral)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)
        writer.name("rank")
        intAdapter.toJson(writer, value.rank)
        writer.endObject()
    }
}
