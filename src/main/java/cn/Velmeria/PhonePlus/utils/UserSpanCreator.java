package cn.Velmeria.PhonePlus.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UserSpan from the user id its writeToParcel wrote.
 */
class UserSpanCreator implements Parcelable.Creator<UserSpan> {

    @Override
    public UserSpan createFromParcel(Parcel source) {
        return new UserSpan(source);
    }

    @Override
    public UserSpan[] newArray(int size) {
        return new UserSpan[size];
    }
}
