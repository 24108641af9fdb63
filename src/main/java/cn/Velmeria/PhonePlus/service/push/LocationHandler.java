/*
 * Handles LocationHelper's timer messages. Code 0 is the fix timeout: it posts message 1000021
 * with no data and stops updates. Code 1 starts updates on this handler's looper.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LocationHandler extends Handler {

    final LocationHelper owner;

    LocationHandler(LocationHelper helper, Looper looper) {
        super(looper);

        this.owner = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // 定位超时
            PushManager.getInstance().sendMessage(1000021, null);
            owner.stopLocationUpdates();
        } else if (msg.what == 1) {
            owner.startLocationUpdates();
        }
    }

}
