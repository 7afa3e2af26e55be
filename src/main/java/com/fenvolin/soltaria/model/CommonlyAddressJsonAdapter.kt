package com.fenvolin.soltaria.model

import java.lang.reflect.Constructor

import k.r.a.f
import k.r.a.k_2
import k.r.a.r
import k.r.a.u
import k.r.a.x.c

import kotlin.collections.emptySet

/**
 * Builds CommonlyAddress through a constructor that also takes a bitmask. The mask tells it which
 * fields were missing from the input.
 */
class CommonlyAddressJsonAdapter(
    moshi: u,
) : f<CommonlyAddress>() {
    /**
     * The capacity 37 is the exact result length: 21 for "GeneratedJsonAdapter(", 15 for
     * "CommonlyAddress" and 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CommonlyAddress").append(')')
    }
    /**
     * A name's position in this list is the index matched in fromJson. Reordering or inserting a
     * name shifts every branch.
     */
    private val options: k_2.a_2 =
        k_2.a_2.a("id", "locationName", "longitudeInfo",
        "latitudeInfo", "cityName", "cityCode", "locationDetail",
        "labelText", "topStatus")


    private val intAdapter: f<Int> = moshi.f(Int::class.javaPrimitiveType, emptySet(),
        "id")


    /**
     * This one instance serves all eight string fields, not only locationName.
     */
    private val nullableStringAdapter: f<String?> = moshi.f(String::class.java, emptySet(),
        "locationName")


    /**
     * Volatile, so a constructor cached by one thread is seen by others. A race on first use only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CommonlyAddress>? = null

    override fun fromJson(reader: k_2): CommonlyAddress {
        // Starts at 0 rather than null because the constructor takes a primitive int, which cannot
        // receive null.
        var id: Int? = 0
        var locationName: String? = null
        var longitudeInfo: String? = null
        var latitudeInfo: String? = null
        var cityName: String? = null
        var cityCode: String? = null
        var locationDetail: String? = null
        var labelText: String? = null
        var topStatus: String? = null
        // Bit n stays set until field n, in options order, is read. Example: input with only "id"
        // and "cityName" ends at 0xFFFFFFEE, with bits 0 and 4 cleared.
        var mask0 = -1
        reader.d()
        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    // A name outside options changes no variable and no bit.
                    reader.U()
                    reader.V()
                }

                0 -> {
                    // An explicit JSON null for id throws instead of counting as absent.
                    id = intAdapter.fromJson(reader) ?: throw c.t("id"
                        , "id", reader)

                    // Each constant clears only its own field's bit. 0xfffffffe clears bit 0 here,
                    // and 0xfffffeff clears bit 8 for topStatus.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    // A read null still clears the bit, so an explicit null is passed as null, not
                    // as missing.
                    locationName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    longitudeInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    latitudeInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    cityName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    cityCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    locationDetail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    labelText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    topStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.f()
        @Suppress("UNCHECKED_CAST")
        var localConstructor: Constructor<CommonlyAddress>? = this.constructorRef
        if (localConstructor == null) {
            localConstructor = CommonlyAddress::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, c.c_3)
            this.constructorRef = localConstructor
        }
        // The argument order must match the getDeclaredConstructor types: nine fields, then the
        // mask, then null for the last parameter.
        return localConstructor.newInstance(
            id,
            locationName,
            longitudeInfo,
            latitudeInfo,
            cityName,
            cityCode,
            locationDetail,
            labelText,
            topStatus,
            mask0,
            null
        )
    }

    /**
     * Writes every field in options order. A null value throws instead of producing JSON null.
     */
    override fun toJson(writer: r, value: CommonlyAddress?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.F("id")
        intAdapter.toJson(writer, value.id)
        writer.F("locationName")
        nullableStringAdapter.toJson(writer, value.locationName)
        writer.F("longitudeInfo")
        nullableStringAdapter.toJson(writer, value.longitudeInfo)
        writer.F("latitudeInfo")
        nullableStringAdapter.toJson(writer, value.latitudeInfo)
        writer.F("cityName")
        nullableStringAdapter.toJson(writer, value.cityName)
        writer.F("cityCode")
        nullableStringAdapter.toJson(writer, value.cityCode)
        writer.F("locationDetail")
        nullableStringAdapter.toJson(writer, value.locationDetail)
        writer.F("labelText")
        nullableStringAdapter.toJson(writer, value.labelText)
        writer.F("topStatus")
        nullableStringAdapter.toJson(writer, value.topStatus)
        writer.i()
    }
}
