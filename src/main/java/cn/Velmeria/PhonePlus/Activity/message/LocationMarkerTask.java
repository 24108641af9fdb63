/*
 * Background step after a location fix: looks up the address for the activity's currentLocation,
 * then posts LocationMarkerUiTask to place the marker; options and location are carried only for
 * that UI task.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.MarkerOptions;

class LocationMarkerTask implements Runnable {
    final LocationAct activity;
    final MarkerOptions options;
    final AMapLocation location;

    LocationMarkerTask(LocationAct activity, MarkerOptions options,
                       AMapLocation location) {
        this.activity = activity;
        this.options = options;
        this.location = location;
    }

    @Override
    public void run() {
        // Reads currentLocation, which must already be set when this task runs; a null value
        // throws here.
        activity.updateAddress(activity.currentLocation.getLatitude(),
                activity.currentLocation.getLongitude());
        activity.runOnUiThread(new LocationMarkerUiTask(this));
    }
}
