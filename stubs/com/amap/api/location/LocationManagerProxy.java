// Stand-in for com.amap.api.location.LocationManagerProxy of the AMap location SDK v1 (not on Maven
// Central). It hands requests on to Android's LocationManager; the AMap network provider "lbs" is
// Android's network provider. Each fix goes to the listener as an AMapLocation whose province, city
// and district come from Android's Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
    private final Context context;
    private final LocationManager locationManager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if ("lbs".equals(provider)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        LocationListener forwarder = new Forwarder(listener);
        listeners.put(listener, forwarder);
        locationManager.requestLocationUpdates(provider, minTime, minDistance, forwarder);
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forwarder = listeners.remove(listener);
        if (forwarder != null) {
            locationManager.removeUpdates(forwarder);
        }
    }

    public void destroy() {
        for (LocationListener forwarder : listeners.values()) {
            locationManager.removeUpdates(forwarder);
        }
        listeners.clear();
    }

    /** The v1 SDK's misspelt name for destroy(). */
    public void destory() {
        destroy();
    }

    private class Forwarder implements LocationListener {
        private final AMapLocationListener listener;

        Forwarder(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            AMapLocation aMapLocation = new AMapLocation(location);
            if (Geocoder.isPresent()) {
                try {
                    List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        aMapLocation.province = address.getAdminArea();
                        aMapLocation.city = address.getLocality();
                        aMapLocation.district = address.getSubLocality();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            listener.onLocationChanged(aMapLocation);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }
    }
}
