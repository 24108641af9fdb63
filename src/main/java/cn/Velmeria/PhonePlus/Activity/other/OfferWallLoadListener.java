package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;

/**
 * Told by OfferWallHelper whether the offer wall could be set up; when it could not, the screen
 * says the function is unavailable and closes.
 */
class OfferWallLoadListener {
    final Activity activity;

    OfferWallLoadListener(Activity activity, int pointsClub, int userId) {
        this.activity = activity;
    }

    void onInitialized(boolean success) {
        if (!success) {
            Toast.makeText(activity, StringResources.gai_gong_neng_zan_shi_bky, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
