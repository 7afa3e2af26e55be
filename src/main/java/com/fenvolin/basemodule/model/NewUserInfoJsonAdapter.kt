/*
 * Reads and writes NewUserInfo as a JSON object with three string keys, using one shared nullable
 * string adapter. fromJson records which keys appeared. It then builds the object with its
 * no-argument constructor and overwrites only those fields, so an absent key keeps the initial
 * empty string while an explicit JSON null becomes null. toJson always emits the three names in
 * alphabetical order.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class NewUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NewUserInfo>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("createTime", "loginName", "nickName")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "createTime")

    /**
     * 33 is the exact length of the result: 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("NewUserInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): NewUserInfo {
        var createTime: String? = null
        var loginName: String? = null
        var nickName: String? = null
        // These flags tell an absent key apart from one that is present with null, which the
        // nullable locals alone cannot do.
        var isSet0 = false
        var isSet1 = false
        var isSet2 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                    isSet0 = true
                }
                1 -> {
                    loginName = nullableStringAdapter.fromJson(reader)
                    isSet1 = true
                }
                2 -> {
                    nickName = nullableStringAdapter.fromJson(reader)
                    isSet2 = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = NewUserInfo()
        // Example: {"nickName":null} sets only isSet2, so nickName becomes null while createTime
        // and loginName stay empty.
        result.createTime = if (isSet0) createTime else result.createTime
        result.loginName = if (isSet1) loginName else result.loginName
        result.nickName = if (isSet2) nickName else result.nickName
        return result
    }

    override fun toJson(writer: JsonWriter, value: NewUserInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("loginName")
        nullableStringAdapter.toJson(writer, value.loginName)
        writer.name("nickName")
        nullableStringAdapter.toJson(writer, value.nickName)
        writer.endObject()
    }
}
