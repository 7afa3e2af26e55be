/*
 * Converts ApiResponse JSON to and from objects with Moshi's streaming reader and writer, handing
 * data to an adapter for the single type argument, msg to the Msg adapter and success to a Boolean
 * adapter. fromJson reads fields in any order into locals, then copies them onto a fresh
 * ApiResponse, so absent keys keep the class defaults. toJson writes data, msg and success in that
 * order.
 */
package com.fenvolin.basemodule.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class ApiResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApiResponse<T>>() {
  /**
   * The order here fixes the indexes selectName returns: 0 for data, 1 for msg, 2 for success, and
   * -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "msg", "success")

  private val nullableTNullableAnyAdapter: JsonAdapter<T?>

  private val nullableMsgAdapter: JsonAdapter<ApiResponse.Msg?>

  private val booleanAdapter: JsonAdapter<Boolean>

  init {
      // Moshi passes the type arguments of ApiResponse<T>; for ApiResponse<List<String>> that is
      // one type, List<String>, which drives the data adapter.
      require(types.size == 1) {
          "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
      }
      val tType: Type = types[0]
      this.nullableTNullableAnyAdapter = moshi.adapter(tType, emptySet(),
          "data")
      this.nullableMsgAdapter = moshi.adapter(ApiResponse.Msg::class.java, emptySet(), "msg")
      this.booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
          "success")
  }

  override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("ApiResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiResponse<T> {
      var data: T? = null

      var msg: ApiResponse.Msg? = null

      var success: Boolean? = null

      // These flags tell a key present with JSON null from an absent key: "data": null sets data
      // to null, while no data key leaves the default.
      var dataSet: Boolean = false
      var msgSet: Boolean = false
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
              0 -> {
                  dataSet = true
                  data = this.nullableTNullableAnyAdapter.fromJson(reader)
              }
              1 -> {
                  msgSet = true
                  msg = this.nullableMsgAdapter.fromJson(reader)
              }
              // A JSON null for success raises an error, unlike data and msg; a missing success
              // key instead leaves the default false.
              2 -> success = this.booleanAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("success", "success", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // Unknown fields are consumed name and value, so extra server fields do not
                  // break parsing.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      val result = ApiResponse<T>()
      result.data = if (dataSet) data else result.data
      result.msg = if (msgSet) msg else result.msg
      result.success = success ?: result.success
      return result
  }

  override fun toJson(writer: JsonWriter, value: ApiResponse<T>?) {
      // A null ApiResponse itself is rejected; nulls inside data and msg go to their own adapters.
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
      this.nullableTNullableAnyAdapter.toJson(writer, value.data)
      writer.name("msg")
      this.nullableMsgAdapter.toJson(writer, value.msg)
      writer.name("success")
      this.booleanAdapter.toJson(writer, value.success)
      writer.endObject()
  }
}
