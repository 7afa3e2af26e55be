/*
 * Parses and writes a SearchCarModel JSON object through Moshi. The four text keys are decoded by
 * one shared nullable string adapter, and each key that is present clears a bit in the mask. The
 * two coordinates use a primitive double adapter and must be present and non-null. After the
 * object ends, the instance is built through the cached default-arguments constructor, and any
 * missing coordinate raises an error at that point.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchCarModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchCarModel>() {
    /**
     * Indices 0 to 3 are the string keys and 4 to 5 are the coordinates, matching the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lineId",
            "lineName", "busNo", "busId", "longitude", "latitude")

    /**
     * One adapter decodes lineId, lineName, busNo and busId alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "lineId")

    /**
     * This adapter serves both longitude and latitude.
     */
    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "longitude")

    @Volatile
    private var constructorRef: Constructor<SearchCarModel>? = null

    override fun toString(): String {
        // A capacity of 36 is 21 for the prefix, 14 for the class name and 1 for the closing
        // parenthesis.
        val sb = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(").append("SearchCarModel").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): SearchCarModel {
        reader.beginObject()
        var lineId: String? = null
        var lineName: String? = null
        var busNo: String? = null
        var busId: String? = null
        // Boxed and nullable here so that a coordinate absent from the input can be detected once
        // the loop ends.
        var longitude: Double? = null
        var latitude: Double? = null
        // Only bits 0 to 3 are ever cleared. For {"busNo":"12","longitude":1.0,"latitude":2.0} the
        // mask ends as 0xfffffffb, so lineId, lineName and busId get null defaults. The coordinate
        // bits stay set but have no effect, because those parameters have no defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lineId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    lineName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    busNo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    busId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // A null decoded value is rejected at once with unexpectedNull, naming the
                    // property in the error; the mask is not touched for coordinates.
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                            "longitude", reader)
                }
                5 -> {
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                            "latitude", reader)
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<SearchCarModel>? = this.constructorRef
        return if (localConstructor == null) {
            val localConstructor: Constructor<SearchCarModel> =
                    SearchCarModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
            // missingProperty is raised here, after endObject, when either coordinate key never
            // appeared; the string fields may all be absent.
            localConstructor.newInstance(lineId,
                    lineName,
                    busNo,
                    busId,
                    longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                    latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                    mask,
                    null)
        } else {
            localConstructor.newInstance(lineId,
                    lineName,
                    busNo,
                    busId,
                    longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                    latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchCarModel?) {
        // Rejects a null object; null string fields still go through the nullable adapter, while
        // both coordinates are always written as numbers.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lineId")
        nullableStringAdapter.toJson(writer, value.lineId)
        writer.name("lineName")
        nullableStringAdapter.toJson(writer, value.lineName)
        writer.name("busNo")
        nullableStringAdapter.toJson(writer, value.busNo)
        writer.name("busId")
        nullableStringAdapter.toJson(writer, value.busId)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.endObject()
    }
}
