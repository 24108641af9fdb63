/*
 * Moves a marker between two points frame by frame: each run measures time since startTime, maps
 * it through the interpolator, places the marker, and reposts itself on the activity's handler
 * every 16 ms until the interpolated value reaches 1.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

class MarkerAnimationTask implements Runnable {
    final LocationAct activity;
    final long startTime;
    final Interpolator interpolator;
    final LatLng startLatLng;
    final LatLng endLatLng;
    final Marker marker;

    MarkerAnimationTask(LocationAct activity, long startTime,
                        Interpolator interpolator, LatLng startLatLng,
                        LatLng endLatLng, Marker marker) {
        this.activity = activity;
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.startLatLng = startLatLng;
        this.endLatLng = endLatLng;
        this.marker = marker;
    }

    @Override
    public void run() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // The input is elapsed seconds, so 500 ms gives 0.5 and the input passes 1 after one
        // second.
        float t = interpolator.getInterpolation(elapsed / 1000.0f);
        // At t = 0 the marker sits at endLatLng and at t = 1 at startLatLng; t = 0.25 puts it a
        // quarter of the way from end toward start.
        double lng = t * startLatLng.longitude + (1 - t) * endLatLng.longitude;
        double lat = t * startLatLng.latitude + (1 - t) * endLatLng.latitude;
        marker.setPosition(new LatLng(lat, lng));
        if (t < 1.0) {
            // A null handler stops the animation wherever the marker currently is.
            if (activity.handler != null) {
                activity.handler.postDelayed(this, 16);
            }
        }
    }
}
