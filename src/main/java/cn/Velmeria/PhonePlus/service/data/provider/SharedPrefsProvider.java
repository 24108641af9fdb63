/*
 * Obtains SharedPreferences for one user or for the app as a whole by asking the app's content
 * provider for a remote preferences descriptor, and falls back to a local preferences file when
 * none comes back. getDefaultPrefs asks for the app-wide set and getCurrentUserPrefs for the
 * logged-in user's set.
 */
package cn.Velmeria.PhonePlus.service.data.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.prefs.remote.RemotePrefsDescriptor;
import cn.prefs.remote.RemoteSharedPreferences;

public final class SharedPrefsProvider {
    private static SharedPreferences prefsFromBundle(Bundle result) {
        if (result != null) {
            // The descriptor is a Parcelable from another library, so the bundle needs that
            // library's class loader before it can be unparcelled.
            result.setClassLoader(RemotePrefsDescriptor.class.getClassLoader());
            RemotePrefsDescriptor descriptor = result.getParcelable("descriptor");
            if (descriptor != null) {
                return new RemoteSharedPreferences(descriptor);
            }
        }
        return null;
    }

    private static SharedPreferences callRemotePrefs(int userId) {
        final Context context = PNApplication.getAppContext();
        Bundle arg = null;
        // A negative id sends null extras instead of a userId entry.
        if (userId >= 0) {
            arg = new Bundle();
            arg.putInt("userId", userId);
        }
        final Bundle result = context.getContentResolver().call(ProviderUris.contentUri, "getRemoteSharedPreferences", null, arg);
        return prefsFromBundle(result);
    }

    public static SharedPreferences getPrefs(int userId) {
        long start = System.currentTimeMillis();
        SharedPreferences sharedPrefs = callRemotePrefs(userId);
        // Fall back to local preferences when the provider returns nothing
        if (sharedPrefs == null) {
            final String prefsName;
            // For example, id -1 gives pn_info and id 42 gives pn_user_42.
            if (userId < 0) prefsName = "pn_info";
            else prefsName = "pn_user_" + userId;
            sharedPrefs = PNApplication.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    public static SharedPreferences getDefaultPrefs() {
        return getPrefs(-1);
    }

    public static SharedPreferences getCurrentUserPrefs() {
        return getPrefs(LoginSession.getInstance().getUserId());
    }
}
