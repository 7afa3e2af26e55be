package com.fenvolin.basemodule.model

import k.r.a.f
import k.r.a.k_2
import k.r.a.r
import k.r.a.u

class RecordJsonAdapter(moshi: u) : f<Record>() {
    /**
     * The position of each name here is the index the when branches in fromJson match on, so
     * reordering this list without renumbering the branches would put values into the wrong
     * properties.
     */
    private val options: k_2.a_2 = k_2.a_2.a("createTime", "id", "integral", "mobile", "secondType",
            "type", "typeBusinessNo", "userId")

    private val nullableStringAdapter: f<String?> = moshi.f(String::class.java, emptySet(),
            "createTime")

    private val nullableIntAdapter: f<Int?> = moshi.f(Int::class.javaObjectType, emptySet(),
            "id")

    override fun toString() = "GeneratedJsonAdapter(Record)"

    /**
     * Every property is optional, and every constructor argument is passed explicitly, so a key
     * missing from the JSON becomes null rather than any constructor default. An empty object
     * yields a Record with all properties null.
     */
    override fun fromJson(reader: k_2): Record {
        reader.d()

        var createTime: String? = null
        var id: Int? = null
        var integral: Int? = null
        var mobile: String? = null
        var secondType: String? = null
        var type: String? = null
        var typeBusinessNo: String? = null
        var userId: String? = null

        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    // Index -1 means the key is not in options, so it never sets a property.
                    reader.U()
                    reader.V()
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
        reader.f()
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

    /**
     * Only a null Record is rejected; null property values still go through the nullable adapters.
     */
    override fun toJson(writer: r, value: Record?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the same fixed order as options.
        writer.d()
        writer.F("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.F("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.F("integral")
        nullableIntAdapter.toJson(writer, value.integral)
        writer.F("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)
        writer.F("secondType")
        nullableStringAdapter.toJson(writer, value.secondType)
        writer.F("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.F("typeBusinessNo")
        nullableStringAdapter.toJson(writer, value.typeBusinessNo)
        writer.F("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.i()
    }
}
