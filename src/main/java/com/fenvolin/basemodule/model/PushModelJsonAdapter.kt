/*
 * Reads and writes PushModel as a flat JSON object of eleven string keys, all through one nullable
 * string adapter. fromJson stores each recognized value in a local and flags it. It then creates
 * PushModel with its no-argument constructor and copies in only the flagged values. Because every
 * field starts null, an absent key and an explicit null both leave a field null. toJson requires a
 * non-null value and writes the keys in options order.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PushModelJsonAdapter(moshi : Moshi) : JsonAdapter<PushModel>() {

    /**
     * selectName returns a matched name's position in this list, so the branches 0 to 10 in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "content",
            "createTime",
            "detailUrl",
            "isNeedLogin",
            "jumpType",
            "messageId",
            "messageType",
            "status",
            "subwayTag",
            "title",
            "titleType"
        )

    /**
     * Shared by all eleven fields. The "content" argument only names a field for Moshi's
     * diagnostics and does not limit which keys use the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "content"
    )

    override fun toString(): String {
        // Capacity 31 equals the result's length: 21 for the prefix, 9 for "PushModel" and 1 for
        // the parenthesis.
        return buildString(31) {
            append("GeneratedJsonAdapter(")
                .append("PushModel")
                .append(')')
        }
    }


    override fun fromJson(reader: JsonReader): PushModel {
        var content: String? = null
        var createTime: String? = null
        var detailUrl: String? = null
        var isNeedLogin: String? = null
        var jumpType: String? = null
        var messageId: String? = null
        var messageType: String? = null
        var status: String? = null
        var subwayTag: String? = null
        var title: String? = null
        var titleType: String? = null
        // There is one flag per key, indexed like options. A flag becomes true when its key
        // appears, even with a null value.
        var isSet0 = false
        var isSet1 = false
        var isSet2 = false
        var isSet3 = false
        var isSet4 = false
        var isSet5 = false
        var isSet6 = false
        var isSet7 = false
        var isSet8 = false
        var isSet9 = false
        var isSet10 = false
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, each occurrence is read and the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    isSet0 = true
                }
                1 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                    isSet1 = true
                }
                2 -> {
                    detailUrl = nullableStringAdapter.fromJson(reader)
                    isSet2 = true
                }
                3 -> {
                    isNeedLogin = nullableStringAdapter.fromJson(reader)
                    isSet3 = true
                }
                4 -> {
                    jumpType = nullableStringAdapter.fromJson(reader)
                    isSet4 = true
                }
                5 -> {
                    messageId = nullableStringAdapter.fromJson(reader)
                    isSet5 = true
                }
                6 -> {
                    messageType = nullableStringAdapter.fromJson(reader)
                    isSet6 = true
                }
                7 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    isSet7 = true
                }
                8 -> {
                    subwayTag = nullableStringAdapter.fromJson(reader)
                    isSet8 = true
                }
                9 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    isSet9 = true
                }
                10 -> {
                    titleType = nullableStringAdapter.fromJson(reader)
                    isSet10 = true
                }
                -1 -> {
                    // Names not in options return -1. The name and its whole value, nested or not,
                    // are skipped so parsing continues with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = PushModel()
        // Example: {"title":"A","status":null} sets isSet9 and isSet7, giving title "A" and status
        // null; the other nine fields stay null.
        result.content = if (isSet0) content else result.content
        result.createTime = if (isSet1) createTime else result.createTime
        result.detailUrl = if (isSet2) detailUrl else result.detailUrl
        result.isNeedLogin = if (isSet3) isNeedLogin else result.isNeedLogin
        result.jumpType = if (isSet4) jumpType else result.jumpType
        result.messageId = if (isSet5) messageId else result.messageId
        result.messageType = if (isSet6) messageType else result.messageType
        result.status = if (isSet7) status else result.status
        result.subwayTag = if (isSet8) subwayTag else result.subwayTag
        result.title = if (isSet9) title else result.title
        result.titleType = if (isSet10) titleType else result.titleType
        return result
    }

    override fun toJson(writer: JsonWriter, value: PushModel?) {
        // A null value is rejected here; callers that need nulls must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        // Every name is written, but with serializeNulls off, which is the JsonWriter default,
        // Moshi drops a name whose value is null, so null fields can be missing from the output.
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("detailUrl")
        nullableStringAdapter.toJson(writer, value.detailUrl)
        writer.name("isNeedLogin")
        nullableStringAdapter.toJson(writer, value.isNeedLogin)
        writer.name("jumpType")
        nullableStringAdapter.toJson(writer, value.jumpType)
        writer.name("messageId")
        nullableStringAdapter.toJson(writer, value.messageId)
        writer.name("messageType")
        nullableStringAdapter.toJson(writer, value.messageType)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("subwayTag")
        nullableStringAdapter.toJson(writer, value.subwayTag)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("titleType")
        nullableStringAdapter.toJson(writer, value.titleType)
        writer.endObject()
    }
}
