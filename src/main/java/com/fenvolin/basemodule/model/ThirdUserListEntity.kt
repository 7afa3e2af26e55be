/*
 * Holds a user entry with a nested UserEntity that can move as JSON through Moshi or pass between
 * Android components as a Parcel.
 */
package com.fenvolin.basemodule.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ThirdUserListEntity() : Parcelable {
    var userId: String? = null
    var channelId: Int = 0
    var createTime: String? = null
    var user: UserEntity? = null
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one order without
     * the other corrupts every field after it.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        channelId = parcel.readInt()
        createTime = parcel.readString()
        user = parcel.readParcelable(UserEntity::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeInt(channelId)
        parcel.writeString(createTime)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ThirdUserListEntity> {
        override fun createFromParcel(parcel: Parcel): ThirdUserListEntity {
            return ThirdUserListEntity(parcel)
        }

        override fun newArray(size: Int): Array<ThirdUserListEntity?> {
            return arrayOfNulls(size)
        }
    }
}
