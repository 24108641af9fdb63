/*
 * Gives up on locating: calls deactivate, hides loading, shows a long toast about an unstable
 * network and closes LocationAct.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.widget.Toast;

class LocationUnstableTask implements Runnable {
    final LocationAct activity;

    LocationUnstableTask(LocationAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.deactivate();
        activity.dismissLoading();
        Toast.makeText(activity, "网络不稳定", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
