/*
 * Carries a saved address both through Moshi's generated adapter and across Parcel boundaries.
 * writeToParcel writes the nine constructor properties and the Parcel constructor reads them back
 * in that same order, so adding or reordering a property means changing both together. The request
 * fields declared in the body are never parcelled and come back null after a round trip.
 */
package com.fenvolin.soltaria.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A commonly used address (home, company, other) of the user. The request fields below the
 * constructor are filled before the address is sent as a request body; they are not part of the
 * JSON the server returns. topStatus "1" means pinned.
 */
@JsonClass(generateAdapter = true)
data class CommonlyAddress(
    var id: Int = 0,
    var locationName: String? = null,
    var longitudeInfo: String? = null,
    var latitudeInfo: String? = null,
    var cityName: String? = null,
    var cityCode: String? = null,
    var locationDetail: String? = null,
    var labelText: String? = null,
    var topStatus: String? = null
) : Parcelable {
    /**
     * Because these are body properties, the data class's equals, hashCode, toString and copy
     * ignore them.
     */
    var xiaomaAppId: String? = null
    var appKey: String? = null
    var loginAccountId: String? = null
    var loginToken: String? = null
    var loginName: String? = null
    var deviceType: Int? = null
    var deviceId: String? = null
    var phoneModel: String? = null
    var phoneVersion: String? = null
    var phoneManufacturer: String? = null
    var timeRequest: Long? = null
    var versionCode: String? = null
    var versionName: String? = null
    var pushToken: String? = null

    /**
     * Any other topStatus, null included, counts as unpinned.
     */
    val isTop: Boolean
        get() = topStatus == "1"

    /**
     * Labels the pin toggle with the action that flips the current state.
     */
    val isTopText: String
        get() = if (isTop) "取消置顶" else "置顶"

    /**
     * The read order must match writeToParcel; reading in another order would put values into the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(locationName)
        parcel.writeString(longitudeInfo)
        parcel.writeString(latitudeInfo)
        parcel.writeString(cityName)
        parcel.writeString(cityCode)
        parcel.writeString(locationDetail)
        parcel.writeString(labelText)
        parcel.writeString(topStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the class exposes it as the static field that Android's Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<CommonlyAddress> {
        override fun createFromParcel(parcel: Parcel): CommonlyAddress {
            return CommonlyAddress(parcel)
        }

        override fun newArray(size: Int): Array<CommonlyAddress?> {
            return arrayOfNulls(size)
        }
    }
}
