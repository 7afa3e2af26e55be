/*
 * Converts SearchCarData to and from a JSON object that has the single key lineBusDtoList.
 * fromJson decodes that list with a Moshi list adapter and notes in a mask whether the key was
 * present. It then creates the object through the default-arguments constructor, which is found by
 * reflection on first use and cached in constructorRef.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchCarDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchCarData>() {
    /**
     * The only index selectName can return besides -1 is 0, for lineBusDtoList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lineBusDtoList")

    private val nullableListOfSearchCarModelAdapter: JsonAdapter<List<SearchCarModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SearchCarModel::class.java), emptySet(), "lineBusDtoList")

    @Volatile
    private var constructorRef: Constructor<SearchCarData>? = null

    override fun toString(): String {
        // A capacity of 35 is 21 for the prefix, 13 for the class name and 1 for the closing
        // parenthesis.
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("SearchCarData").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): SearchCarData {
        reader.beginObject()
        var lineBusDtoList: List<SearchCarModel>? = null
        // If the key never appears, bit 0 stays set and the constructor keeps the null default; if
        // it appears, the mask becomes 0xfffffffe.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than lineBusDtoList are skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lineBusDtoList = nullableListOfSearchCarModelAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<SearchCarData>? = this.constructorRef
        return if (localConstructor == null) {
            // Both branches pass the same arguments; only the first call pays for the reflective
            // lookup.
            val localConstructor: Constructor<SearchCarData> =
                    SearchCarData::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
            localConstructor.newInstance(lineBusDtoList, mask, null)
        } else {
            localConstructor.newInstance(lineBusDtoList, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchCarData?) {
        // Rejects a null object, but a null list is handed to the nullable list adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lineBusDtoList")
        nullableListOfSearchCarModelAdapter.toJson(writer, value.lineBusDtoList)
        writer.endObject()
    }
}
