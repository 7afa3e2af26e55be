/*
 * A Parcelable with no state: writeToParcel writes nothing and CREATOR returns a fresh empty
 * instance. It therefore passes through a Parcel or Bundle only as a blank object.
 */
package com.fenvolin.basemodule.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方账户对应的用户
 */
public class UserEntity implements Parcelable {
    public UserEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity();
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
