/*
 * AMap callback for LocationHelper. Only the AMapLocation overload acts. It cancels the timeout
 * and caches the fix, adding district, city and province to its extras. It then posts message
 * 1000021 with an Android Location copy and stops updates. The plain Android callbacks do nothing.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class LocationListener implements AMapLocationListener {

    final LocationHelper owner;

    LocationListener(LocationHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Uses the same lock as start and stop, so this removal cannot land between a start's
        // remove and its re-post.
        synchronized (owner.locationListener) {
            owner.timeoutHandler.removeMessages(0);
        }

        Bundle data = null;
        if (location != null) {
            owner.lastLocation = location;

            Bundle extras = owner.lastLocation.getExtras();
            extras.putString("KEY_ZONE", owner.lastLocation.getDistrict());
            extras.putString("KEY_CITY", owner.lastLocation.getCity());
            extras.putString("KEY_PROVINCE", owner.lastLocation.getProvince());

            data = new Bundle();
            data.putParcelable("KEY_LOCATION", new Location(location));
        }

        // Posted even for a null location, with null data, which is the same message the timeout
        // sends.
        PushManager.getInstance().sendMessage(1000021, data);
        owner.stopLocationUpdates();
    }

}
