package com.fenvolin.basemodule.model

import k.r.a.f
import k.r.a.k_2
import k.r.a.r
import k.r.a.u

class SelfOpenCardResponseJsonAdapter(moshi: u) : f<SelfOpenCardResponse>() {
    /**
     * The list order fixes indices 0 to 6 matched in fromJson; keep the two in step.
     */
    private val options: k_2.a_2 = k_2.a_2.a("cardNo", "cardStatus", "cardType", "channelId",
            "codeStatus", "userId", "xiaomaAppId")

    private val nullableStringAdapter: f<String?> = moshi.f(String::class.java, emptySet(),
            "cardNo")

    private val nullableIntAdapter: f<Int?> = moshi.f(Int::class.javaObjectType, emptySet(),
            "cardStatus")

    override fun toString() = "GeneratedJsonAdapter(SelfOpenCardResponse)"

    override fun fromJson(reader: k_2): SelfOpenCardResponse {
        reader.d()

        var cardNo: String? = null
        var cardStatus: Int? = null
        var cardType: String? = null
        var channelId: String? = null
        var codeStatus: Int? = null
        var userId: String? = null
        var xiaomaAppId: String? = null

        // The Set flags tell an explicit JSON null apart from an absent key. Only keys that
        // appeared overwrite the fresh instance's value, so a non-null default added to
        // SelfOpenCardResponse would survive when the key is absent but not when it is sent as
        // null.
        var cardNoSet = false
        var cardStatusSet = false
        var cardTypeSet = false
        var channelIdSet = false
        var codeStatusSet = false
        var userIdSet = false
        var xiaomaAppIdSet = false

        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    // Index -1 is a key not in options, so it sets neither a property nor a Set
                    // flag.
                    reader.U()
                    reader.V()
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
        reader.f()
        // Only overwrite the defaults for properties present in the JSON
        val result = SelfOpenCardResponse()
        // With {"cardStatus":null}, cardStatusSet is true, so cardStatus is assigned null, while
        // the absent cardNo keeps result.cardNo.
        result.cardNo = if (cardNoSet) cardNo else result.cardNo
        result.cardStatus = if (cardStatusSet) cardStatus else result.cardStatus
        result.cardType = if (cardTypeSet) cardType else result.cardType
        result.channelId = if (channelIdSet) channelId else result.channelId
        result.codeStatus = if (codeStatusSet) codeStatus else result.codeStatus
        result.userId = if (userIdSet) userId else result.userId
        result.xiaomaAppId = if (xiaomaAppIdSet) xiaomaAppId else result.xiaomaAppId
        return result
    }

    /**
     * A null value throws; every property, null or not, is written under its key in options order.
     */
    override fun toJson(writer: r, value: SelfOpenCardResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.F("cardNo")
        nullableStringAdapter.toJson(writer, value.cardNo)
        writer.F("cardStatus")
        nullableIntAdapter.toJson(writer, value.cardStatus)
        writer.F("cardType")
        nullableStringAdapter.toJson(writer, value.cardType)
        writer.F("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.F("codeStatus")
        nullableIntAdapter.toJson(writer, value.codeStatus)
        writer.F("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.F("xiaomaAppId")
        nullableStringAdapter.toJson(writer, value.xiaomaAppId)
        writer.i()
    }
}
