package cn.Velmeria.PhonePlus.utils;

import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the launcher icon, through the badge broadcast that launchers supporting
 * badges listen for.
 */
public final class DensityUtils {

    private static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    private DensityUtils() {
    }

    public static void clearBadge(Context context, Class<?> launcherClass) {
        sendBadge(context, launcherClass, 0);
    }

    /**
     * Shows count on the icon when show is set, otherwise clears it.
     */
    public static void setBadge(Context context, Class<?> launcherClass, boolean show, String count, boolean vibrate) {
        sendBadge(context, launcherClass, show ? Integer.parseInt(count) : 0);
    }

    private static void sendBadge(Context context, Class<?> launcherClass, int count) {
        Intent intent = new Intent(ACTION_BADGE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClass.getName());
        context.sendBroadcast(intent);
    }
}
