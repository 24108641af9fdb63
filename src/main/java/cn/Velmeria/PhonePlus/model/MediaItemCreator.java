/*
 * Supplies the Parcelable creator for MediaItem: each parcel goes to MediaItem's package-private
 * Parcel constructor, and newArray returns an empty array of the requested size.
 */
package cn.Velmeria.PhonePlus.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaItemCreator implements Parcelable.Creator {

    public MediaItemCreator() {
    }

    public Object createFromParcel( Parcel parcel ) {

        return createItem( parcel );
    }

    public Object[] newArray( int size ) {

        return createArray( size );
    }

    public MediaItem createItem( Parcel parcel ) {

        return new MediaItem( parcel );
    }

    public MediaItem[] createArray( int size ) {

        return new MediaItem[size];
    }
}
