/*
 * Rebuilds CallInfo objects from a Parcel for the Android parcel framework, passing each parcel to
 * CallInfo's Parcel constructor and sizing empty arrays on request.
 */
package cn.Velmeria.PhonePlus.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CallInfoCreator implements Parcelable.Creator {

    public CallInfoCreator() {
    }

    public Object createFromParcel( Parcel parcel ) {
    	
    	return createCallInfo( parcel );
    }

    public Object[] newArray( int size ) {
    	
    	return createCallInfoArray( size );
    }
    
    public CallInfo createCallInfo( Parcel parcel ) {
    	
    	return new CallInfo( parcel );
    }
    
    public CallInfo[] createCallInfoArray( int size ) {
    	
    	return new CallInfo[size];
    }
}
