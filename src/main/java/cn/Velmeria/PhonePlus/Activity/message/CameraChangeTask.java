/*
 * Background step after the map camera moves: resolves the address for the new camera target
 * through updateAddress, then posts CameraChangeUiTask so the marker is updated on the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import com.amap.api.maps2d.model.CameraPosition;

class CameraChangeTask implements Runnable {
    final LocationAct activity;
    final CameraPosition position;

    CameraChangeTask(LocationAct activity, CameraPosition position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.updateAddress(position.target.latitude,
                position.target.longitude);
        activity.runOnUiThread(new CameraChangeUiTask(this));
    }
}
