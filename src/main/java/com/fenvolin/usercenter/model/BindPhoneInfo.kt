/*
 * Holds an outcome as a Parcelable: a success flag, an error code and message, and a LoginInfo.
 * The parcel constructor reads the fields in the same order that writeToParcel writes them, so any
 * change on one side must be mirrored on the other.
 */
package com.fenvolin.usercenter.model

import android.os.Parcel
import android.os.Parcelable
import com.fenvolin.basemodule.model.LoginInfo

class BindPhoneInfo() : Parcelable {
    var success: Boolean? = null
    var errorCode: String? = null
    var errorMsg: String? = null
    var loginInfo: LoginInfo? = null

    constructor(parcel: Parcel) : this() {
        // readValue and writeValue keep nulls, so a missing success flag comes back as null rather
        // than false.
        success = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        errorCode = parcel.readValue(String::class.java.classLoader) as? String
        errorMsg = parcel.readValue(String::class.java.classLoader) as? String
        loginInfo = parcel.readSerializable() as? LoginInfo
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(success)
        parcel.writeValue(errorCode)
        parcel.writeValue(errorMsg)
        parcel.writeSerializable(loginInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BindPhoneInfo> {
        override fun createFromParcel(parcel: Parcel): BindPhoneInfo {
            return BindPhoneInfo(parcel)
        }

        override fun newArray(size: Int): Array<BindPhoneInfo?> {
            return arrayOfNulls(size)
        }
    }
}
