/*
 * Reads and writes NewBusRealDataRes as a JSON object through Moshi. fromJson walks the object key
 * by key, matches each name against options, and decodes each list with an adapter shared per
 * element type. It records which keys were seen in a bit mask, then builds the instance through
 * the Kotlin default-arguments constructor, which is looked up once by reflection and cached in
 * constructorRef. toJson writes the same three keys in a fixed order.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewBusRealDataResJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewBusRealDataRes>() {
    /**
     * The index order here fixes the selectName results handled in fromJson: 0 is lineDetailDto, 1
     * is lineBusDtoList and 2 is subLineBusList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lineDetailDto",
            "lineBusDtoList", "subLineBusList")

    /**
     * This adapter serves both lineDetailDto and subLineBusList, because both are lists of
     * ForecastBus.
     */
    private val nullableListOfForecastBusAdapter: JsonAdapter<List<ForecastBus>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ForecastBus::class.java),
            emptySet(), "lineDetailDto")

    private val nullableListOfSoltaRiaAdapter: JsonAdapter<List<SoltaRia>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SoltaRia::class.java),
            emptySet(), "lineBusDtoList")

    /**
     * Volatile so that a constructor found on one thread is seen by the others; two threads racing
     * here only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NewBusRealDataRes>? = null

    override fun toString(): String {
        // A capacity of 39 is the exact output length: 21 characters for the prefix and its
        // parenthesis, 17 for the class name and 1 for the closing parenthesis.
        val sb = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("NewBusRealDataRes").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): NewBusRealDataRes {
        reader.beginObject()
        var lineDetailDto: List<ForecastBus>? = null
        var lineBusDtoList: List<SoltaRia>? = null
        var subLineBusList: List<ForecastBus>? = null
        // Every bit starts set, which means "use the default". Each key read clears its bit, so if
        // only lineBusDtoList is present the mask becomes 0xfffffffd and the other two lists take
        // their null defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lineDetailDto = nullableListOfForecastBusAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    lineBusDtoList = nullableListOfSoltaRiaAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    subLineBusList = nullableListOfForecastBusAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<NewBusRealDataRes>? = this.constructorRef
        return if (localConstructor == null) {
            // The trailing Int and marker parameter types pick the default-arguments constructor;
            // the mask tells it which arguments to replace with defaults.
            val localConstructor: Constructor<NewBusRealDataRes> =
                    NewBusRealDataRes::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
            localConstructor.newInstance(lineDetailDto, lineBusDtoList, subLineBusList,
                    mask, null)
        } else {
            localConstructor.newInstance(lineDetailDto, lineBusDtoList, subLineBusList, mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NewBusRealDataRes?) {
        // Only a null top-level value is rejected here; null list fields still go to the nullable
        // adapter, and the writer's serializeNulls setting decides whether they appear.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lineDetailDto")
        nullableListOfForecastBusAdapter.toJson(writer, value.lineDetailDto)
        writer.name("lineBusDtoList")
        nullableListOfSoltaRiaAdapter.toJson(writer, value.lineBusDtoList)
        writer.name("subLineBusList")
        nullableListOfForecastBusAdapter.toJson(writer, value.subLineBusList)
        writer.endObject()
    }
}
