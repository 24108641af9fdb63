/*
 * Closes LocationAct without setting a result, so the caller receives the default canceled result.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

class LocationCloseListener implements View.OnClickListener {
    final LocationAct activity;

    LocationCloseListener(LocationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
