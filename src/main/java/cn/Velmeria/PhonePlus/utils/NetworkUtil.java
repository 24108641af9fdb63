/*
 * Wraps the connectivity service so callers get the active network info or a connected flag. Any
 * exception is swallowed, giving null or false.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;

        try {
            NetworkInfo info = getActiveNetworkInfo(context);
            // False when there is no active network or the lookup failed.
            result = info != null && info.isConnected();
        } catch (Exception ignored) {
        }

        return result;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo info = null;

        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = mgr.getActiveNetworkInfo();
        } catch (Exception ignored) {
        }

        return info;
    }
}
