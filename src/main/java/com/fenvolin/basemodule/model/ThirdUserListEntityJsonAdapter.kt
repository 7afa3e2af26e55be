package com.fenvolin.basemodule.model

import k.r.a.f
import k.r.a.k_2
import k.r.a.r
import k.r.a.u
import k.r.a.x.c

class ThirdUserListEntityJsonAdapter(moshi: u) : f<ThirdUserListEntity>() {
    /**
     * The list order fixes indices 0 to 3 matched in fromJson.
     */
    private val options: k_2.a_2 = k_2.a_2.a("channelId", "createTime", "user", "userId")

    /**
     * channelId is a non-null Int defaulting to 0, so it uses a non-null Int adapter instead of
     * the nullable one.
     */
    private val intAdapter: f<Int> = moshi.f(Int::class.java, emptySet(),
            "channelId")

    private val nullableStringAdapter: f<String?> = moshi.f(String::class.java, emptySet(),
            "createTime")

    private val nullableUserEntityAdapter: f<UserEntity?> = moshi.f(UserEntity::class.java,
            emptySet(), "user")

    override fun toString() = "GeneratedJsonAdapter(ThirdUserListEntity)"

    override fun fromJson(reader: k_2): ThirdUserListEntity {
        reader.d()

        // channelId needs no Set flag: a present null throws, so null here can only mean the key
        // was absent.
        var channelId: Int? = null
        var createTime: String? = null
        var user: UserEntity? = null
        var userId: String? = null

        var createTimeSet = false
        var userSet = false
        var userIdSet = false

        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    reader.U()
                    reader.V()
                }
                // A JSON null for channelId aborts parsing with a thrown exception instead of
                // being stored.
                0 -> channelId = intAdapter.fromJson(reader)
                        ?: throw c.t("channelId",
                                "channelId", reader)
                1 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                    createTimeSet = true
                }
                2 -> {
                    user = nullableUserEntityAdapter.fromJson(reader)
                    userSet = true
                }
                3 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    userIdSet = true
                }
            }
        }
        reader.f()
        // Only overwrite the defaults for properties present in the JSON
        val result = ThirdUserListEntity()
        // For {} channelId stays 0, for {"channelId":5} it becomes 5, and {"channelId":null} never
        // reaches this line.
        result.channelId = channelId ?: result.channelId
        result.createTime = if (createTimeSet) createTime else result.createTime
        result.user = if (userSet) user else result.user
        result.userId = if (userIdSet) userId else result.userId
        return result
    }

    override fun toJson(writer: r, value: ThirdUserListEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.F("channelId")
        intAdapter.toJson(writer, value.channelId)
        writer.F("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.F("user")
        nullableUserEntityAdapter.toJson(writer, value.user)
        writer.F("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.i()
    }
}
