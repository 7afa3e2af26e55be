package com.fenvolin.basemodule.network

import k.r.a.f
import k.r.a.k_2
import k.r.a.r
import k.r.a.u
import k.r.a.x.c
import java.lang.reflect.Type

/**
 * Generated adapter for ApiResponse<T>. Types must hold exactly the concrete type of T.
 */
class ApiResponseJsonAdapter<T>(moshi: u, types: Array<Type>) : f<ApiResponse<T>>() {
  /**
   * The position of each name here is the index matched in fromJson: 0 data, 1 msg, 2 success.
   */
  private val options: k_2.a_2 = k_2.a_2.a("data", "msg", "success")

  private val nullableTNullableAnyAdapter: f<T?>

  private val nullableMsgAdapter: f<ApiResponse.Msg?>

  private val booleanAdapter: f<Boolean>

  init {
      // For example, ApiResponse<List<X>> must supply just List<X>.
      require(types.size == 1) {
          "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
      }
      val tType: Type = types[0]
      this.nullableTNullableAnyAdapter = moshi.f(tType, emptySet(),
          "data")
      this.nullableMsgAdapter = moshi.f(ApiResponse.Msg::class.java, emptySet(), "msg")
      this.booleanAdapter = moshi.f(Boolean::class.javaPrimitiveType, emptySet(),
          "success")
  }

  override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("ApiResponse").append(')') }

  override fun fromJson(reader: k_2): ApiResponse<T> {
      var data: T? = null

      var msg: ApiResponse.Msg? = null

      var success: Boolean? = null

      // The Set flags tell an explicit null from an absent key. Absent keys keep the defaults of a
      // fresh ApiResponse.
      var dataSet: Boolean = false
      var msgSet: Boolean = false
      reader.d()
      while (reader.j()) {
          when (reader.Q(this.options)) {
              0 -> {
                  dataSet = true
                  data = this.nullableTNullableAnyAdapter.fromJson(reader)
              }
              1 -> {
                  msgSet = true
                  msg = this.nullableMsgAdapter.fromJson(reader)
              }
              // An explicit null for success throws, while a missing success leaves it false.
              2 -> success = this.booleanAdapter.fromJson(reader)
                  ?: throw c.t("success", "success", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.U()
                  reader.V()
              }
          }
      }
      reader.f()
      val result = ApiResponse<T>()
      result.data = if (dataSet) data else result.data
      result.msg = if (msgSet) msg else result.msg
      result.success = success ?: result.success
      return result
  }

  override fun toJson(writer: r, value: ApiResponse<T>?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.d()
      // Keys are always written in the fixed order data, msg, success.
      writer.F("data")
      this.nullableTNullableAnyAdapter.toJson(writer, value.data)
      writer.F("msg")
      this.nullableMsgAdapter.toJson(writer, value.msg)
      writer.F("success")
      this.booleanAdapter.toJson(writer, value.success)
      writer.i()
  }
}
