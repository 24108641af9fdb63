/*
 * Hands the chosen point back to the activity that started LocationAct: latitude, longitude and
 * the resolved address go into a result intent with RESULT_OK before finishing.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LocationConfirmListener implements View.OnClickListener {
    final LocationAct activity;

    LocationConfirmListener(LocationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a location fix the click does nothing and the screen stays open.
        if (activity.currentLocation != null) {
            Intent data = new Intent();
            data.putExtra("KEY_LATITUDE",
                    activity.currentLocation.getLatitude());
            data.putExtra("KEY_LONGITUDE",
                    activity.currentLocation.getLongitude());
            data.putExtra("KEY_ADDRESS", activity.address);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
