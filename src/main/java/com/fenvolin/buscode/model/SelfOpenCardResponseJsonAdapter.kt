/*
 * Converts SelfOpenCardResponse objects to and from JSON objects with seven optional fields, using
 * Moshi's streaming reader and writer. fromJson matches each incoming name against one fixed
 * options table and decodes values with two shared nullable delegate adapters. It also records
 * which keys appeared, so only those overwrite the defaults of a freshly constructed response.
 * toJson writes all seven keys in a fixed order and hands null values to the delegates unchanged.
 */
package com.fenvolin.buscode.model

import com.fenvolin.basemodule.model.SelfOpenCardResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelfOpenCardResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SelfOpenCardResponse>() {
  /**
   * The order of these names fixes the indices that selectName returns in fromJson, so reordering
   * or inserting a name means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardNo", "cardStatus", "cardType", "channelId", "codeStatus", "userId", "xiaomaAppId")

  /**
   * One instance serves all five string fields; because it is nullable, a JSON null decodes to
   * Kotlin null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "cardNo")

  /**
   * The boxed Integer class lets a JSON null decode to null, which a primitive int could not hold;
   * it serves cardStatus and codeStatus.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "cardStatus")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SelfOpenCardResponse").append(')') }

  override fun fromJson(reader: JsonReader): SelfOpenCardResponse {
    var cardNo: String? = null
    // Each Set flag tells a key present with a null value apart from a missing key, because the
    // local is null in both cases. For example, {"cardNo":null} makes cardNo null, while {} keeps
    // whatever SelfOpenCardResponse() assigns.
    var cardNoSet: Boolean = false
    var cardStatus: Int? = null
    var cardStatusSet: Boolean = false
    var cardType: String? = null
    var cardTypeSet: Boolean = false
    var channelId: String? = null
    var channelIdSet: Boolean = false
    var codeStatus: Int? = null
    var codeStatusSet: Boolean = false
    var userId: String? = null
    var userIdSet: Boolean = false
    var xiaomaAppId: String? = null
    var xiaomaAppIdSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched name's index within options, or -1 for a name not in the
      // table.
      when (reader.selectName(options)) {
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only overwrite the defaults of properties that were present in the JSON
    val result = SelfOpenCardResponse()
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
    // Every key is written even when its value is null; the writer's serializeNulls setting
    // decides whether such null pairs reach the output.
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
