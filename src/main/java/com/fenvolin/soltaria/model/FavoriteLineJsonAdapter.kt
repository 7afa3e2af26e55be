package com.fenvolin.soltaria.model

import java.lang.reflect.Constructor

import k.r.a.f
import k.r.a.k_2
import k.r.a.r
import k.r.a.u
import k.r.a.x.c

import kotlin.collections.emptySet

class FavoriteLineJsonAdapter(
    moshi: u,
) : f<FavoriteLine>() {
    /**
     * 34 = 21 for "GeneratedJsonAdapter(" + 12 for "FavoriteLine" + 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FavoriteLine").append(')')
    }
    /**
     * Index 0 ("l") is lineId and index 1 ("s") is stationId. Keep these in step with the
     * annotations on FavoriteLine.
     */
    private val options: k_2.a_2 = k_2.a_2.a("l", "s")


    private val nullableStringAdapter: f<String?> = moshi.f(String::class.java, emptySet(),
        "lineId")


    @Volatile
    private var constructorRef: Constructor<FavoriteLine>? = null

    override fun fromJson(reader: k_2): FavoriteLine {
        var lineId: String? = null
        var stationId: String? = null
        // Bit 0 tracks "l" and bit 1 tracks "s". Example: {"l":"12"} leaves 0xFFFFFFFE, so
        // stationId is passed as absent.
        var mask0 = -1
        reader.d()
        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    reader.U()
                    reader.V()
                }

                0 -> {
                    lineId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    stationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.f()
        @Suppress("UNCHECKED_CAST")
        var localConstructor: Constructor<FavoriteLine>? = this.constructorRef
        if (localConstructor == null) {
            localConstructor = FavoriteLine::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                c.c_3)
            this.constructorRef = localConstructor
        }
        // Passing the mask lets missing keys take the data class defaults, which are both null.
        return localConstructor.newInstance(lineId, stationId, mask0, null)
    }

    override fun toJson(writer: r, value: FavoriteLine?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        // Writes the same short keys it reads, so the output parses back through fromJson.
        writer.F("l")
        nullableStringAdapter.toJson(writer, value.lineId)
        writer.F("s")
        nullableStringAdapter.toJson(writer, value.stationId)
        writer.i()
    }
}
