/*
 * Converts CarbonDetailsBean to and from JSON with Moshi, reading the four paging counts through
 * one nullable Int adapter and records through a List<Record> adapter. Unlike the counts, records
 * must be present and non-null, so fromJson fails rather than build a bean without it. Unknown
 * keys are skipped, and a repeated key keeps its last value.
 */
package com.fenvolin.basemodule.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CarbonDetailsBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CarbonDetailsBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("current", "pages", "records",
      "size", "total")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "current")

  private val listOfRecordAdapter: JsonAdapter<List<Record>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Record::class.java), emptySet(),
      "records")

  /**
   * Capacity 39 is the exact length: 21 for the prefix, 17 for CarbonDetailsBean, 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CarbonDetailsBean").append(')') }

  override fun fromJson(reader: JsonReader): CarbonDetailsBean {
    var current: Int? = null
    var pages: Int? = null
    // Held nullable while reading so that a missing records key can be detected and reported after
    // the loop.
    var records: List<Record>? = null
    var size: Int? = null
    var total: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> current = nullableIntAdapter.fromJson(reader)
        1 -> pages = nullableIntAdapter.fromJson(reader)
        // An explicit {"records":null} fails here; a body with no records key at all, such as
        // {"current":1}, fails at construction instead.
        2 -> records = listOfRecordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("records",
            "records", reader)
        3 -> size = nullableIntAdapter.fromJson(reader)
        4 -> total = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CarbonDetailsBean(
        current = current,
        pages = pages,
        records = records ?: throw Util.missingProperty("records", "records", reader),
        size = size,
        total = total
    )
  }

  /**
   * A null bean throws; wrapping this adapter with nullSafe() lets nulls be written.
   */
  override fun toJson(writer: JsonWriter, value: CarbonDetailsBean?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current")
    nullableIntAdapter.toJson(writer, value.current)
    writer.name("pages")
    nullableIntAdapter.toJson(writer, value.pages)
    writer.name("records")
    listOfRecordAdapter.toJson(writer, value.records)
    writer.name("size")
    nullableIntAdapter.toJson(writer, value.size)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.endObject()
  }
}
