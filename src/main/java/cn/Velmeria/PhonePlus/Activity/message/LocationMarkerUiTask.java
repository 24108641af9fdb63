/*
 * Builds the location marker on the UI thread once LocationMarkerTask has resolved the address,
 * then opens its info window.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import com.amap.api.maps2d.model.LatLng;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class LocationMarkerUiTask implements Runnable {
    final LocationMarkerTask task;

    LocationMarkerUiTask(LocationMarkerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The snippet appends the accuracy cut to whole metres plus the 米 unit, so address "X"
        // with accuracy 35.8 shows "X35米"; the position comes from the carried location.
        task.options.title(task.activity.getString(StringResources.wei_zhi)).snippet(task.activity.address + (int) task.activity.currentLocation.getAccuracy() + "米")
                .position(
                        new LatLng(task.location.getLatitude(), task.location
                                .getLongitude()));

        // Kept on the activity so later camera, refresh and info tasks can reach the marker.
        task.activity.marker = task.activity.map
                .addMarker(task.options);

        task.activity.marker.showInfoWindow();
    }
}
