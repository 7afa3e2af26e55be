/*
 * Holds a user id, a LoginInfo and a channel type as a Parcelable. The parcel constructor reads in
 * the order writeToParcel writes: string, then serializable, then int.
 */
package com.fenvolin.usercenter.model

import android.os.Parcel
import android.os.Parcelable
import com.fenvolin.basemodule.model.LoginInfo

class ThirdAuthInfo() : Parcelable {
    var userId: String? = null
    var loginInfo: LoginInfo? = null
    var channelType: Int? = null

    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        // LoginInfo goes through Java serialization, so it must stay Serializable. A missing or
        // mismatched object becomes null through the safe cast.
        loginInfo = parcel.readSerializable() as? LoginInfo
        channelType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeSerializable(loginInfo)
        channelType?.let { parcel.writeInt(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThirdAuthInfo> {
        override fun createFromParcel(parcel: Parcel): ThirdAuthInfo {
            return ThirdAuthInfo(parcel)
        }

        override fun newArray(size: Int): Array<ThirdAuthInfo?> {
            return arrayOfNulls(size)
        }
    }
}
