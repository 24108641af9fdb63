// Stand-in for com.amap.api.search.geocoder.Geocoder of the AMap search SDK v1 (not on Maven
// Central): it hands on to Android's Geocoder.
package com.amap.api.search.geocoder;

import android.content.Context;
import android.location.Address;

import java.io.IOException;
import java.util.List;

public class Geocoder {
    private final android.location.Geocoder geocoder;

    public Geocoder(Context context) {
        geocoder = new android.location.Geocoder(context);
    }

    public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        return geocoder.getFromLocation(latitude, longitude, maxResults);
    }
}
