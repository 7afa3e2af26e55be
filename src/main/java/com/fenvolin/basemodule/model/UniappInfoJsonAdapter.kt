/*
 * Converts UniappInfo objects to and from JSON with Moshi across nine keys. fromJson reads each
 * known key into a local with a shared String or Double adapter and sets a matching flag. It then
 * creates a UniappInfo with the no-argument constructor and assigns only the flagged values.
 * toJson writes the nine keys in the same order as the name table. The adapters come from Moshi
 * once, when this adapter is built.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UniappInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UniappInfo>() {
    /**
     * selectName returns a key's position in this list, so branch 0 is appId and branch 8 is
     * versionCode, and the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "appKey", "createTime", "detailUrl",
            "enable", "id", "mode", "updateTime", "versionCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "appId")

    /**
     * Boxed Double lets createTime, id and updateTime decode a JSON null to null, and a whole
     * number such as 12 arrives as 12.0.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "createTime")

    override fun toString() = "GeneratedJsonAdapter(UniappInfo)"

    override fun fromJson(reader: JsonReader): UniappInfo {
        reader.beginObject()

        var appId: String? = null
        var appKey: String? = null
        var createTime: Double? = null
        var detailUrl: String? = null
        var enable: String? = null
        var id: Double? = null
        var mode: String? = null
        var updateTime: Double? = null
        var versionCode: String? = null

        // Each flag records that its key was present even when its value was null, so an explicit
        // null can be told apart from an omitted key.
        var appIdSet = false
        var appKeySet = false
        var createTimeSet = false
        var detailUrlSet = false
        var enableSet = false
        var idSet = false
        var modeSet = false
        var updateTimeSet = false
        var versionCodeSet = false

        while (reader.hasNext()) {
            // Any other key yields -1, and both its name and its whole value are skipped so that
            // parsing stays in step.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appId = nullableStringAdapter.fromJson(reader)
                    appIdSet = true
                }
                1 -> {
                    appKey = nullableStringAdapter.fromJson(reader)
                    appKeySet = true
                }
                2 -> {
                    createTime = nullableDoubleAdapter.fromJson(reader)
                    createTimeSet = true
                }
                3 -> {
                    detailUrl = nullableStringAdapter.fromJson(reader)
                    detailUrlSet = true
                }
                4 -> {
                    enable = nullableStringAdapter.fromJson(reader)
                    enableSet = true
                }
                5 -> {
                    // If id appears twice, the later value wins and idSet stays true.
                    id = nullableDoubleAdapter.fromJson(reader)
                    idSet = true
                }
                6 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    modeSet = true
                }
                7 -> {
                    updateTime = nullableDoubleAdapter.fromJson(reader)
                    updateTimeSet = true
                }
                8 -> {
                    versionCode = nullableStringAdapter.fromJson(reader)
                    versionCodeSet = true
                }
            }
        }
        reader.endObject()
        // Only overwrite the defaults for properties present in the JSON
        val result = UniappInfo()
        // For {"appId":"a","mode":null}, appId becomes "a", mode is set to null and the other
        // seven keep the constructor's null.
        result.appId = if (appIdSet) appId else result.appId
        result.appKey = if (appKeySet) appKey else result.appKey
        result.createTime = if (createTimeSet) createTime else result.createTime
        result.detailUrl = if (detailUrlSet) detailUrl else result.detailUrl
        result.enable = if (enableSet) enable else result.enable
        result.id = if (idSet) id else result.id
        result.mode = if (modeSet) mode else result.mode
        result.updateTime = if (updateTimeSet) updateTime else result.updateTime
        result.versionCode = if (versionCodeSet) versionCode else result.versionCode
        return result
    }

    override fun toJson(writer: JsonWriter, value: UniappInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nulls are passed to the writer too, and its serializeNulls setting decides whether those
        // keys appear.
        writer.beginObject()
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value.appId)
        writer.name("appKey")
        nullableStringAdapter.toJson(writer, value.appKey)
        writer.name("createTime")
        nullableDoubleAdapter.toJson(writer, value.createTime)
        writer.name("detailUrl")
        nullableStringAdapter.toJson(writer, value.detailUrl)
        writer.name("enable")
        nullableStringAdapter.toJson(writer, value.enable)
        writer.name("id")
        nullableDoubleAdapter.toJson(writer, value.id)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value.mode)
        writer.name("updateTime")
        nullableDoubleAdapter.toJson(writer, value.updateTime)
        writer.name("versionCode")
        nullableStringAdapter.toJson(writer, value.versionCode)
        writer.endObject()
    }
}
