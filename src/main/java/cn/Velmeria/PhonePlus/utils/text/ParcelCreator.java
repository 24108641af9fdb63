package cn.Velmeria.PhonePlus.utils.text;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SpaceLinkSpan from the user id its writeToParcel wrote.
 */
class ParcelCreator implements Parcelable.Creator<SpaceLinkSpan> {

    @Override
    public SpaceLinkSpan createFromParcel(Parcel source) {
        return new SpaceLinkSpan(source);
    }

    @Override
    public SpaceLinkSpan[] newArray(int size) {
        return new SpaceLinkSpan[size];
    }
}
