/*
 * Converts BusStop objects to and from JSON objects with Moshi, one named property per field.
 * Seven delegate adapters are built once from the supplied Moshi instance and shared by every read
 * and write. fromJson walks the object's names through a fixed options table, keeps each value in
 * a local variable, then copies the locals onto a freshly constructed BusStop, so absent keys keep
 * that object's defaults. toJson writes all twenty-eight keys in a fixed order, and the same table
 * maps the JSON key "stopNo" to the property order in both directions.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BusStopJsonAdapter(moshi: Moshi) : JsonAdapter<BusStop>() {
   /**
    * selectName returns the position of a matched name in this list, and fromJson's when branches
    * are keyed by those positions, so inserting or reordering a name here shifts every later
    * branch onto the wrong field; for example "stopNo" is index 18 and must stay aligned with the
    * branch that fills order.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("arrivedBusId", "arrivedBusNum", "busTypeArrived", "busTypeLeaved", "firstBusDistance", "hasArrivedSubLine", "hasLeavedSubLine", "isCollected", "isNearest", "isPassed", "isRealyNearest", "isRemind", "jingdu", "latitude", "leavedBusId", "leavedBusNum", "longitude", "mAsLast", "stopNo", "secondBusDistance", "showArrivedBus", "showLeavedBus", "stopId", "stopName", "subLineArrivedBusId", "subLineLeavedBusId", "weidu", "stopDesc")

  /**
   * One nullable-list adapter is shared by all four bus-id lists, so an explicit JSON null is
   * accepted for them and stored as null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "arrivedBusId")

  /**
   * The Int adapter does not accept null, so an explicit null for arrivedBusNum, leavedBusNum or
   * stopNo makes fromJson throw instead of storing it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "arrivedBusNum")

  /**
   * Used for the seven text fields that may legitimately be null, while the non-null stringAdapter
   * below serves only latitude and longitude.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "busTypeArrived")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasArrivedSubLine")

  /**
   * Non-null Double adapter shared by jingdu and weidu, which are written through getter and
   * setter calls rather than property syntax.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "jingdu")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "latitude")

  /**
   * The capacity 29 matches the result exactly: "GeneratedJsonAdapter(" is 21 characters,
   * "BusStop" 7 and ")" 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("BusStop").append(')') }

  /**
   * Reads one JSON object in a single pass; if a key appears twice the later value overwrites the
   * earlier local, and keys not in options are discarded.
   */
  override fun fromJson(reader: JsonReader): BusStop {
    // Nullable fields pair their value with a Set flag because null is a legal value for them, so
    // the flag is the only way to tell an explicit JSON null from a missing key; non-null fields
    // use a null local alone to mean missing.
    var arrivedBusId: List<String>? = null
    var arrivedBusIdSet: Boolean = false
    var arrivedBusNum: Int? = null
    var busTypeArrived: String? = null
    var busTypeArrivedSet: Boolean = false
    var busTypeLeaved: String? = null
    var busTypeLeavedSet: Boolean = false
    var firstBusDistance: String? = null
    var firstBusDistanceSet: Boolean = false
    var hasArrivedSubLine: Boolean? = null
    var hasLeavedSubLine: Boolean? = null
    var isCollected: Boolean? = null
    var isNearest: Boolean? = null
    var isPassed: Boolean? = null
    var isRealyNearest: Boolean? = null
    var isRemind: Boolean? = null
    var jingdu: Double? = null
    var latitude: String? = null
    var leavedBusId: List<String>? = null
    var leavedBusIdSet: Boolean = false
    var leavedBusNum: Int? = null
    var longitude: String? = null
    var mAsLast: Boolean? = null
    var order: Int? = null
    var secondBusDistance: String? = null
    var secondBusDistanceSet: Boolean = false
    var showArrivedBus: Boolean? = null
    var showLeavedBus: Boolean? = null
    var stopId: String? = null
    var stopIdSet: Boolean = false
    var stopName: String? = null
    var stopNameSet: Boolean = false
    var subLineArrivedBusId: List<String>? = null
    var subLineArrivedBusIdSet: Boolean = false
    var subLineLeavedBusId: List<String>? = null
    var subLineLeavedBusIdSet: Boolean = false
    var weidu: Double? = null
    var stopDesc: String? = null
    var stopDescSet: Boolean = false
    // Throws if the next token is not an object start, so a bare array or primitive is rejected
    // before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that matches nothing in options yields -1, which falls to the skip branch at the
      // end.
      when (reader.selectName(options)) {
        0 -> {
          arrivedBusId = nullableListOfStringAdapter.fromJson(reader)
          arrivedBusIdSet = true
        }
        // Absence leaves the local null and the default is kept later, but a present JSON null
        // throws here, naming the field.
        1 -> arrivedBusNum = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("arrivedBusNum", "arrivedBusNum", reader)
        2 -> {
          busTypeArrived = nullableStringAdapter.fromJson(reader)
          busTypeArrivedSet = true
        }
        3 -> {
          busTypeLeaved = nullableStringAdapter.fromJson(reader)
          busTypeLeavedSet = true
        }
        4 -> {
          firstBusDistance = nullableStringAdapter.fromJson(reader)
          firstBusDistanceSet = true
        }
        5 -> hasArrivedSubLine = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hasArrivedSubLine", "hasArrivedSubLine", reader)
        6 -> hasLeavedSubLine = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hasLeavedSubLine", "hasLeavedSubLine", reader)
        7 -> isCollected = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isCollected", "isCollected", reader)
        8 -> isNearest = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isNearest", "isNearest", reader)
        9 -> isPassed = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isPassed", "isPassed", reader)
        10 -> isRealyNearest = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isRealyNearest", "isRealyNearest", reader)
        11 -> isRemind = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isRemind", "isRemind", reader)
        12 -> jingdu = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jingdu",
            "jingdu", reader)
        13 -> latitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        14 -> {
          leavedBusId = nullableListOfStringAdapter.fromJson(reader)
          leavedBusIdSet = true
        }
        15 -> leavedBusNum = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("leavedBusNum", "leavedBusNum", reader)
        16 -> longitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        17 -> mAsLast = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mAsLast",
            "mAsLast", reader)
        // The property is order while the JSON key is "stopNo", so the error carries both names to
        // point at the right key in the input.
        18 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "stopNo",
            reader)
        19 -> {
          secondBusDistance = nullableStringAdapter.fromJson(reader)
          secondBusDistanceSet = true
        }
        20 -> showArrivedBus = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("showArrivedBus", "showArrivedBus", reader)
        21 -> showLeavedBus = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("showLeavedBus", "showLeavedBus", reader)
        22 -> {
          stopId = nullableStringAdapter.fromJson(reader)
          stopIdSet = true
        }
        23 -> {
          stopName = nullableStringAdapter.fromJson(reader)
          stopNameSet = true
        }
        24 -> {
          subLineArrivedBusId = nullableListOfStringAdapter.fromJson(reader)
          subLineArrivedBusIdSet = true
        }
        25 -> {
          subLineLeavedBusId = nullableListOfStringAdapter.fromJson(reader)
          subLineLeavedBusIdSet = true
        }
        26 -> weidu = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weidu", "weidu",
            reader)
        27 -> {
          stopDesc = nullableStringAdapter.fromJson(reader)
          stopDescSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, otherwise the next hasNext/selectName
          // call would see the unread value instead of a name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader positioned after this object for any
    // enclosing adapter.
    reader.endObject()
    // BusStop is built with its no-arg constructor and then filled by assignment, so each field
    // missing from the JSON keeps whatever default that constructor set.
    return BusStop().apply {
        // With {"arrivedBusId": null} the flag is true and null is stored; with the key absent the
        // flag is false and the default is reassigned to itself.
        this.arrivedBusId = if (arrivedBusIdSet) arrivedBusId else this.arrivedBusId
        // A non-null local can only mean the key was present with a value, because a present null
        // already threw above.
        this.arrivedBusNum = arrivedBusNum ?: this.arrivedBusNum
        this.busTypeArrived = if (busTypeArrivedSet) busTypeArrived else this.busTypeArrived
        this.busTypeLeaved = if (busTypeLeavedSet) busTypeLeaved else this.busTypeLeaved
        this.firstBusDistance = if (firstBusDistanceSet) firstBusDistance else this.firstBusDistance
        this.hasArrivedSubLine = hasArrivedSubLine ?: this.hasArrivedSubLine
        this.hasLeavedSubLine = hasLeavedSubLine ?: this.hasLeavedSubLine
        this.isCollected = isCollected ?: this.isCollected
        this.isNearest = isNearest ?: this.isNearest
        this.isPassed = isPassed ?: this.isPassed
        this.isRealyNearest = isRealyNearest ?: this.isRealyNearest
        this.isRemind = isRemind ?: this.isRemind
        // An absent jingdu falls back to the current value read through getJingdu, so the setter
        // receives the default unchanged.
        this.setJingdu(jingdu ?: this.getJingdu())
        this.latitude = latitude ?: this.latitude
        this.leavedBusId = if (leavedBusIdSet) leavedBusId else this.leavedBusId
        this.leavedBusNum = leavedBusNum ?: this.leavedBusNum
        this.longitude = longitude ?: this.longitude
        this.mAsLast = mAsLast ?: this.mAsLast
        this.order = order ?: this.order
        this.secondBusDistance = if (secondBusDistanceSet) secondBusDistance else
            this.secondBusDistance
        this.showArrivedBus = showArrivedBus ?: this.showArrivedBus
        this.showLeavedBus = showLeavedBus ?: this.showLeavedBus
        this.stopId = if (stopIdSet) stopId else this.stopId
        this.stopName = if (stopNameSet) stopName else this.stopName
        this.subLineArrivedBusId = if (subLineArrivedBusIdSet) subLineArrivedBusId else
            this.subLineArrivedBusId
        this.subLineLeavedBusId = if (subLineLeavedBusIdSet) subLineLeavedBusId else
            this.subLineLeavedBusId
        this.setWeidu(weidu ?: this.getWeidu())
        this.stopDesc = if (stopDescSet) stopDesc else this.stopDesc
    }
  }

  /**
   * Emits every field, null or not, in the same order as the options table; the reading side does
   * not depend on that order.
   */
  override fun toJson(writer: JsonWriter, value: BusStop?) {
    // A null BusStop cannot be written directly; the message points to nullSafe(), which handles
    // null before this method is reached.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("arrivedBusId")
    nullableListOfStringAdapter.toJson(writer, value.arrivedBusId)
    writer.name("arrivedBusNum")
    // A nullable Int on the object would fail here, since this adapter does not write null.
    intAdapter.toJson(writer, value.arrivedBusNum)
    writer.name("busTypeArrived")
    nullableStringAdapter.toJson(writer, value.busTypeArrived)
    writer.name("busTypeLeaved")
    nullableStringAdapter.toJson(writer, value.busTypeLeaved)
    writer.name("firstBusDistance")
    nullableStringAdapter.toJson(writer, value.firstBusDistance)
    writer.name("hasArrivedSubLine")
    booleanAdapter.toJson(writer, value.hasArrivedSubLine)
    writer.name("hasLeavedSubLine")
    booleanAdapter.toJson(writer, value.hasLeavedSubLine)
    writer.name("isCollected")
    booleanAdapter.toJson(writer, value.isCollected)
    writer.name("isNearest")
    booleanAdapter.toJson(writer, value.isNearest)
    writer.name("isPassed")
    booleanAdapter.toJson(writer, value.isPassed)
    writer.name("isRealyNearest")
    booleanAdapter.toJson(writer, value.isRealyNearest)
    writer.name("isRemind")
    booleanAdapter.toJson(writer, value.isRemind)
    writer.name("jingdu")
    doubleAdapter.toJson(writer, value.getJingdu())
    writer.name("latitude")
    // latitude and longitude go through the non-null String adapter, unlike the other text fields,
    // so a null value there cannot be written.
    stringAdapter.toJson(writer, value.latitude)
    writer.name("leavedBusId")
    nullableListOfStringAdapter.toJson(writer, value.leavedBusId)
    writer.name("leavedBusNum")
    intAdapter.toJson(writer, value.leavedBusNum)
    writer.name("longitude")
    stringAdapter.toJson(writer, value.longitude)
    writer.name("mAsLast")
    booleanAdapter.toJson(writer, value.mAsLast)
    // Writes order under "stopNo", mirroring options index 18, so the output can be read back by
    // fromJson.
    writer.name("stopNo")
    intAdapter.toJson(writer, value.order)
    writer.name("secondBusDistance")
    nullableStringAdapter.toJson(writer, value.secondBusDistance)
    writer.name("showArrivedBus")
    booleanAdapter.toJson(writer, value.showArrivedBus)
    writer.name("showLeavedBus")
    booleanAdapter.toJson(writer, value.showLeavedBus)
    writer.name("stopId")
    nullableStringAdapter.toJson(writer, value.stopId)
    writer.name("stopName")
    nullableStringAdapter.toJson(writer, value.stopName)
    writer.name("subLineArrivedBusId")
    nullableListOfStringAdapter.toJson(writer, value.subLineArrivedBusId)
    writer.name("subLineLeavedBusId")
    nullableListOfStringAdapter.toJson(writer, value.subLineLeavedBusId)
    writer.name("weidu")
    // weidu is read through getWeidu, matching the setWeidu call used when reading.
    doubleAdapter.toJson(writer, value.getWeidu())
    writer.name("stopDesc")
    nullableStringAdapter.toJson(writer, value.stopDesc)
    // Closes the object opened at the start of this method, so the writer is left ready for the
    // enclosing value.
    writer.endObject()
  }
}
