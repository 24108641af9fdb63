package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry to the third-party offer wall of the points club. The configured club number picks the
 * wall; 0 or less means the points club is off. No offer-wall SDK is part of this build, so the
 * wall never initialises and the listener hears that it failed.
 */
public class OfferWallHelper {

    public static boolean isPositive(int pointsClub) {
        return pointsClub > 0;
    }

    public static void initSdk(int pointsClub, OfferWallLoadListener listener) {
        if (listener != null) {
            listener.onInitialized(false);
        }
    }

    public static void showOfferWall(Activity activity, int pointsClub, int userId) {
        activity.startActivity(new Intent(activity, OfferWallActivity.class));
    }
}
