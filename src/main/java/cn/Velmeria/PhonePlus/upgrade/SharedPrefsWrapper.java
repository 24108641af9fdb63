/*
 * Reads integer settings from a named private preference file, returning the caller's default
 * whenever no preferences could be opened.
 */
package cn.Velmeria.PhonePlus.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class SharedPrefsWrapper {

    private SharedPreferences prefs;

    public SharedPrefsWrapper(Context context, String category) {
        // A null context leaves prefs null, and getInt then always returns defaultVal.
        if (context != null) {
            Context ctx = null;
            try {
                // Preferences are opened through a fresh context for this app's own package; if
                // that lookup fails the passed context is used instead.
                ctx = context.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (ctx != null) {
                context = ctx;
            }
            prefs = context.getSharedPreferences(category, Context.MODE_PRIVATE);
        }
    }

    public int getInt(String key, int defaultVal) {
        if (prefs != null) {
            return prefs.getInt(key, defaultVal);
        }
        return defaultVal;
    }
}
