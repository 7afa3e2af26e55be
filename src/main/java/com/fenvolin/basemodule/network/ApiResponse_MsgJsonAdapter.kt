/*
 * Reads and writes ApiResponse.Msg with one nullable String adapter shared by code and message.
 * Parsing mirrors the ApiResponse adapter: fields may come in any order, unknown keys are skipped,
 * and only keys actually present overwrite the null defaults.
 */
package com.fenvolin.basemodule.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiResponse_MsgJsonAdapter(moshi: Moshi) : JsonAdapter<ApiResponse.Msg>() {
  /**
   * selectName returns 0 for code, 1 for message and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiResponse.Msg").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiResponse.Msg {
    var code: String? = null
    var message: String? = null
    var codeSet: Boolean = false
    // A present key with JSON null and an absent key both end as null here, since the default is
    // null too.
    var messageSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          codeSet = true
          code = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          messageSet = true
          message = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ApiResponse.Msg()
    result.code = if (codeSet) code else result.code
    result.message = if (messageSet) message else result.message
    return result
  }

  override fun toJson(writer: JsonWriter, value: ApiResponse.Msg?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes code then message, passing each value, null or not, to the String adapter.
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
