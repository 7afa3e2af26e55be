/*
 * Converts ThirdUserListEntity objects to and from JSON with Moshi. fromJson decodes four keys
 * into locals, then starts from a no-argument instance and overwrites only the properties whose
 * keys appeared, so absent keys keep the class defaults. toJson writes all four keys and hands the
 * nested user object to Moshi's UserEntity adapter.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThirdUserListEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ThirdUserListEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "createTime", "user", "userId")

    /**
     * Int::class.java is the primitive int type, so this adapter rejects a JSON null for
     * channelId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "channelId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "createTime")

    private val nullableUserEntityAdapter: JsonAdapter<UserEntity?> = moshi.adapter(UserEntity::class.java,
            emptySet(), "user")

    override fun toString() = "GeneratedJsonAdapter(ThirdUserListEntity)"

    override fun fromJson(reader: JsonReader): ThirdUserListEntity {
        reader.beginObject()

        var channelId: Int? = null
        var createTime: String? = null
        var user: UserEntity? = null
        var userId: String? = null

        // channelId needs no flag, because its local stays null only when the key is absent; a
        // null value already fails.
        var createTimeSet = false
        var userSet = false
        var userIdSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If the adapter yields null, this fails with a data exception naming channelId,
                // since the property cannot hold null.
                0 -> channelId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelId",
                                "channelId", reader)
                1 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                    createTimeSet = true
                }
                2 -> {
                    // The nested object is decoded by the UserEntity adapter obtained from Moshi,
                    // so that adapter's rules for missing or null keys apply inside it.
                    user = nullableUserEntityAdapter.fromJson(reader)
                    userSet = true
                }
                3 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    userIdSet = true
                }
            }
        }
        reader.endObject()
        // Only overwrite the defaults for properties present in the JSON
        val result = ThirdUserListEntity()
        // For {} channelId stays 0, and for {"channelId":7} it becomes 7.
        result.channelId = channelId ?: result.channelId
        result.createTime = if (createTimeSet) createTime else result.createTime
        result.user = if (userSet) user else result.user
        result.userId = if (userIdSet) userId else result.userId
        return result
    }

    override fun toJson(writer: JsonWriter, value: ThirdUserListEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        // channelId is always written as a number, while the other three may be written as null.
        intAdapter.toJson(writer, value.channelId)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("user")
        nullableUserEntityAdapter.toJson(writer, value.user)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
