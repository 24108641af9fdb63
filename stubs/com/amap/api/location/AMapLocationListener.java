// Stand-in for com.amap.api.location.AMapLocationListener of the AMap location SDK v1 (not on Maven
// Central). As in v1, it extends Android's LocationListener.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
