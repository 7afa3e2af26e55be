package com.fenvolin.basemodule.network

import k.r.a.f
import k.r.a.k_2
import k.r.a.r
import k.r.a.u

class ApiResponse_MsgJsonAdapter(moshi: u) : f<ApiResponse.Msg>() {
  /**
   * Indices 0 and 1 in fromJson follow this order: code, then message.
   */
  private val options: k_2.a_2 = k_2.a_2.a("code", "message")

  /**
   * One nullable string adapter reads and writes both code and message.
   */
  private val nullableStringAdapter: f<String?> = moshi.f(String::class.java,
      emptySet(), "code")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiResponse.Msg").append(')')
    }

  override fun fromJson(reader: k_2): ApiResponse.Msg {
    var code: String? = null
    var message: String? = null
    var codeSet: Boolean = false
    var messageSet: Boolean = false

    reader.d()
    // Neither field is required. An absent key or JSON null both leave the value null, and unknown
    // keys are skipped.
    while (reader.j()) {
      when (reader.Q(options)) {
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
          reader.U()
          reader.V()
        }
      }
    }
    reader.f()
    val result = ApiResponse.Msg()
    result.code = if (codeSet) code else result.code
    result.message = if (messageSet) message else result.message
    return result
  }

  override fun toJson(writer: r, value: ApiResponse.Msg?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.F("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.F("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.i()
  }
}
