/*
 * Converts SelfOpenCardResponse objects to and from JSON with Moshi, matching seven keys to
 * same-named properties. fromJson decodes each recognised key into a local with a shared String or
 * Int adapter and records that the key was seen. It then builds the object through the no-argument
 * constructor and copies over only the values that were seen. toJson writes all seven keys in
 * table order. Both value adapters are taken from Moshi once, at construction.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelfOpenCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SelfOpenCardResponse>() {
    /**
     * The index order in this table drives the numbered branches below, so adding a key means
     * adding both an entry here and a branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardNo", "cardStatus", "cardType", "channelId",
            "codeStatus", "userId", "xiaomaAppId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "cardNo")

    /**
     * Boxed Integer, so a JSON null decodes to null. It is shared by cardStatus and codeStatus.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "cardStatus")

    override fun toString() = "GeneratedJsonAdapter(SelfOpenCardResponse)"

    override fun fromJson(reader: JsonReader): SelfOpenCardResponse {
        reader.beginObject()

        var cardNo: String? = null
        var cardStatus: Int? = null
        var cardType: String? = null
        var channelId: String? = null
        var codeStatus: Int? = null
        var userId: String? = null
        var xiaomaAppId: String? = null

        // These flags tell a key sent as null apart from a key that was absent, which the locals
        // alone cannot do because both cases leave them null.
        var cardNoSet = false
        var cardStatusSet = false
        var cardTypeSet = false
        var channelIdSet = false
        var codeStatusSet = false
        var userIdSet = false
        var xiaomaAppIdSet = false

        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value, including nested
            // objects or arrays.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cardNo = nullableStringAdapter.fromJson(reader)
                    cardNoSet = true
                }
                1 -> {
                    cardStatus = nullableIntAdapter.fromJson(reader)
                    cardStatusSet = true
                }
                2 -> {
                    cardType = nullableStringAdapter.fromJson(reader)
                    cardTypeSet = true
                }
                3 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    channelIdSet = true
                }
                4 -> {
                    codeStatus = nullableIntAdapter.fromJson(reader)
                    codeStatusSet = true
                }
                5 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    userIdSet = true
                }
                6 -> {
                    xiaomaAppId = nullableStringAdapter.fromJson(reader)
                    xiaomaAppIdSet = true
                }
            }
        }
        reader.endObject()
        // Only overwrite the defaults for properties present in the JSON
        val result = SelfOpenCardResponse()
        // With {"cardNo":null} the flag is true and null is stored. With no cardNo key the
        // constructor's value is kept, which the class also sets to null.
        result.cardNo = if (cardNoSet) cardNo else result.cardNo
        result.cardStatus = if (cardStatusSet) cardStatus else result.cardStatus
        result.cardType = if (cardTypeSet) cardType else result.cardType
        result.channelId = if (channelIdSet) channelId else result.channelId
        result.codeStatus = if (codeStatusSet) codeStatus else result.codeStatus
        result.userId = if (userIdSet) userId else result.userId
        result.xiaomaAppId = if (xiaomaAppIdSet) xiaomaAppId else result.xiaomaAppId
        return result
    }

    override fun toJson(writer: JsonWriter, value: SelfOpenCardResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All keys are written, nulls included, and the writer's serializeNulls setting decides
        // whether null entries reach the output.
        writer.beginObject()
        writer.name("cardNo")
        nullableStringAdapter.toJson(writer, value.cardNo)
        writer.name("cardStatus")
        nullableIntAdapter.toJson(writer, value.cardStatus)
        writer.name("cardType")
        nullableStringAdapter.toJson(writer, value.cardType)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("codeStatus")
        nullableIntAdapter.toJson(writer, value.codeStatus)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("xiaomaAppId")
        nullableStringAdapter.toJson(writer, value.xiaomaAppId)
        writer.endObject()
    }
}
