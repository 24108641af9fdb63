// Stand-in for com.amap.api.location.AMapLocation of the AMap location SDK v1 (not on Maven Central):
// an android.location.Location that also carries the province, city and district of the fix.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    String province;
    String city;
    String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** As the SDK's fixes do, the copy always carries an extras bundle. */
    AMapLocation(Location location) {
        super(location);
        if (getExtras() == null) {
            setExtras(new Bundle());
        }
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
