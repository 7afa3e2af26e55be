/*
 * Converts Record objects to and from JSON with Moshi, mapping eight keys to same-named
 * properties. Reading matches each incoming key against a fixed name table and decodes its value
 * with a shared String or Int adapter. It builds the Record once the object ends. Writing emits
 * all eight keys in table order.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecordJsonAdapter(moshi: Moshi) : JsonAdapter<Record>() {
    /**
     * The order of keys here fixes the index that selectName returns, so the numbered branches in
     * fromJson must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createTime", "id", "integral", "mobile", "secondType",
            "type", "typeBusinessNo", "userId")

    /**
     * One String adapter serves all six String keys, not only createTime.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "createTime")

    /**
     * The boxed Integer type lets a JSON null decode to null instead of failing. It is shared by
     * id and integral.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "id")

    override fun toString() = "GeneratedJsonAdapter(Record)"

    override fun fromJson(reader: JsonReader): Record {
        reader.beginObject()

        var createTime: String? = null
        var id: Int? = null
        var integral: Int? = null
        var mobile: String? = null
        var secondType: String? = null
        var type: String? = null
        var typeBusinessNo: String? = null
        var userId: String? = null

        while (reader.hasNext()) {
            // An unknown key gives -1. A repeated key is decoded again, so for {"id":3,"id":5} the
            // Record gets id 5.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> createTime = nullableStringAdapter.fromJson(reader)
                1 -> id = nullableIntAdapter.fromJson(reader)
                2 -> integral = nullableIntAdapter.fromJson(reader)
                3 -> mobile = nullableStringAdapter.fromJson(reader)
                4 -> secondType = nullableStringAdapter.fromJson(reader)
                5 -> type = nullableStringAdapter.fromJson(reader)
                6 -> typeBusinessNo = nullableStringAdapter.fromJson(reader)
                7 -> userId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Keys missing from the input are passed to the constructor as explicit nulls, so {}
        // yields a Record with all eight properties null.
        return Record(
                createTime = createTime,
                id = id,
                integral = integral,
                mobile = mobile,
                secondType = secondType,
                type = type,
                typeBusinessNo = typeBusinessNo,
                userId = userId
        )
    }

    override fun toJson(writer: JsonWriter, value: Record?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, and the writer's serializeNulls
        // setting decides whether null entries appear.
        writer.beginObject()
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("integral")
        nullableIntAdapter.toJson(writer, value.integral)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)
        writer.name("secondType")
        nullableStringAdapter.toJson(writer, value.secondType)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("typeBusinessNo")
        nullableStringAdapter.toJson(writer, value.typeBusinessNo)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
