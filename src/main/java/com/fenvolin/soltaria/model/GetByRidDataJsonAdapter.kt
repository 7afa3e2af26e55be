/*
 * Converts GetByRidData to and from a JSON object with five keys, using one adapter per value
 * type. fromJson collects the values it finds into locals and skips unknown keys, then builds the
 * object with its no-argument constructor and assigns every property. toJson writes the five keys
 * back in options order.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetByRidDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetByRidData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cityCode", "enable", "lineName", "points",
        "rid")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cityCode")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enable")

    /**
     * The parameterized List type makes Moshi choose the CustomBusItem element adapter when
     * reading and writing points.
     */
    private val nullableListOfCustomBusItemAdapter:
            JsonAdapter<List<CustomBusItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CustomBusItem::class.java),
        	emptySet(), "points")

    /**
     * 34 characters: 21 for the prefix, 12 for the class name, 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GetByRidData").append(')')
    }

    override fun fromJson(reader: JsonReader): GetByRidData {
        var cityCode: String? = null
        var enable: Boolean? = null
        var lineName: String? = null
        var points: List<CustomBusItem>? = null
        var rid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the options order; when a key repeats, the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cityCode = nullableStringAdapter.fromJson(reader)
                1 -> enable = nullableBooleanAdapter.fromJson(reader)
                2 -> lineName = nullableStringAdapter.fromJson(reader)
                3 -> points = nullableListOfCustomBusItemAdapter.fromJson(reader)
                4 -> rid = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No defaults mask is needed because every property is a var set after construction; an
        // absent key leaves its local null, which matches the property's initial value.
        return GetByRidData().apply {
            this.cityCode = cityCode
            this.enable = enable
            this.lineName = lineName
            this.points = points
            this.rid = rid
        }
    }

    override fun toJson(writer: JsonWriter, value: GetByRidData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cityCode")
        nullableStringAdapter.toJson(writer, value.cityCode)
        writer.name("enable")
        nullableBooleanAdapter.toJson(writer, value.enable)
        writer.name("lineName")
        nullableStringAdapter.toJson(writer, value.lineName)
        writer.name("points")
        nullableListOfCustomBusItemAdapter.toJson(writer, value.points)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.rid)
        writer.endObject()
    }
}
