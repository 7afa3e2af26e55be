/*
 * Converts CarbonBean to and from JSON with Moshi, handing the three list fields to one
 * List<Month> adapter and myIntegral to a nullable Int adapter. fromJson walks the object key by
 * key, so absent keys leave fields null, a repeated key keeps its last value and unknown keys are
 * skipped. toJson writes all four names in a fixed order and rejects a null bean.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CarbonBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CarbonBean>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is monthList through 3 for
   * yearList.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("monthList", "myIntegral",
      "weekList", "yearList")

  private val nullableListOfMonthAdapter: JsonAdapter<List<Month>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Month::class.java), emptySet(),
      "monthList")

  /**
   * javaObjectType asks for java.lang.Integer so a JSON null maps to a null Int instead of
   * failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "myIntegral")

  /**
   * Capacity 32 is the exact length: 21 for the prefix, 10 for CarbonBean, 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CarbonBean").append(')') }

  override fun fromJson(reader: JsonReader): CarbonBean {
    var monthList: List<Month>? = null
    var myIntegral: Int? = null
    var weekList: List<Month>? = null
    var yearList: List<Month>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> monthList = nullableListOfMonthAdapter.fromJson(reader)
        1 -> myIntegral = nullableIntAdapter.fromJson(reader)
        2 -> weekList = nullableListOfMonthAdapter.fromJson(reader)
        3 -> yearList = nullableListOfMonthAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CarbonBean(
        monthList = monthList,
        myIntegral = myIntegral,
        weekList = weekList,
        yearList = yearList
    )
  }

  override fun toJson(writer: JsonWriter, value: CarbonBean?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("monthList")
    nullableListOfMonthAdapter.toJson(writer, value.monthList)
    writer.name("myIntegral")
    nullableIntAdapter.toJson(writer, value.myIntegral)
    writer.name("weekList")
    nullableListOfMonthAdapter.toJson(writer, value.weekList)
    writer.name("yearList")
    nullableListOfMonthAdapter.toJson(writer, value.yearList)
    writer.endObject()
  }
}
