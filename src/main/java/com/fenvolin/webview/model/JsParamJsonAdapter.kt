/*
 * Moshi adapter for JsParam. It reads the object's fields by name and skips unknown ones. It
 * throws unless both apiName and param are present and non-null. When writing, it emits apiName
 * and then param.
 */
package com.fenvolin.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class JsParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JsParam>() {
    /**
     * selectName returns 0 for "apiName", 1 for "param" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apiName", "param")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "apiName")
    /**
     * Uses Moshi's adapter for Any values, so JSON numbers inside param arrive as Double.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
            String::class.java, Any::class.java), emptySet(), "param")

    override fun toString(): String = StringBuilder(29)
            .append("GeneratedJsonAdapter(").append("JsParam").append(')').toString()

    override fun fromJson(reader: JsonReader): JsParam {
        var apiName: String? = null
        var param: Map<String, Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either field throws a JsonDataException that names the
                // field and its path.
                0 -> apiName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiName",
                        "apiName", reader)
                1 -> param = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("param",
                        "param", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here. For example, {"apiName":"x"} fails on the missing
        // param.
        return JsParam(
                apiName = apiName ?: throw Util.missingProperty("apiName", "apiName", reader),
                param = param ?: throw Util.missingProperty("param", "param", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: JsParam?) {
        // A null JsParam cannot be written directly and must go through nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiName")
        stringAdapter.toJson(writer, value.apiName)
        writer.name("param")
        mapOfStringAnyAdapter.toJson(writer, value.param)
        writer.endObject()
    }
}
