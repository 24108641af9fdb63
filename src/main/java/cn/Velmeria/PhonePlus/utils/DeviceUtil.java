/*
 * Device, window and file helpers. Screen width, height and density are read once from the default
 * display and cached in static fields, with -1 meaning not read yet. Other methods query system
 * services such as activity, Wi-Fi, telephony, connectivity, input method and package manager on
 * each call. Several of these turn null or failure into "", null, 0 or false instead of throwing.
 * Soft-input showing either runs at once or is posted as a SoftInputShower when a delay is given.
 */
package cn.Velmeria.PhonePlus.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.Velmeria.PhonePlus.PNApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Pattern;

public class DeviceUtil {
    /**
     * Each cache below starts at -1 and is filled on first use. After that it is never refreshed,
     * so later display changes are not seen.
     */
    private static int screenWidthCache = -1;

    private static int screenHeightCache = -1;

    private static int statusBarHeightCache = -1;

    private static int densityDpiCache = -1;

    /**
     * Shared DisplayMetrics, filled once by initDisplayMetrics. Only getDensityDpi uses it; width
     * and height read their own copies.
     */
    private static DisplayMetrics displayMetrics;

    /**
     * 根据进程id（pid）获取进程名字（processName）
     */
    public static String getCurrentProcessName(Context context) {
        // Matches this process's pid against the running app processes; returns null if none
        // matches.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                processName = procInfo.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 获取最顶层的包名
     */
    public static String getTopPackageName() {
        ActivityManager am = (ActivityManager) PNApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the single top running task and returns the package of its top activity.
        ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
        ComponentName cn = runningTaskInfo.topActivity;
        return cn.getPackageName();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * True only when the top task's package is this app's own package.
     */
    public static boolean isAppInForeground() {
        String packageName = DeviceUtil.getTopPackageName();
        return !TextUtils.isEmpty(packageName)
                && packageName.equals(PNApplication.getAppContext().getPackageName());
    }

    /**
     * 获取wifi的mac地址
     */
    public static String getWifiMacAddress() {
        // Returns "" when there is no Wi-Fi service, no connection info, or no MAC address, never
        // null.
        WifiManager wifi = (WifiManager) PNApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null)
                return info.getMacAddress()==null?"":info.getMacAddress() ;
        }
        return "";
    }

    public static String getDeviceId() {
        final TelephonyManager tm = (TelephonyManager) PNApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A null device id is returned as "".
        return tm.getDeviceId() ==null?"":tm.getDeviceId();
    }

    /**
     * Fills the shared metrics only on the first call; later calls reuse them.
     */
    private static void initDisplayMetrics() {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();

            WindowManager wm = (WindowManager) PNApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
    }

    public static int getDensityDpi() {
        // -1 marks an unread value, so the display is queried once per process.
        if (densityDpiCache == -1) {
            initDisplayMetrics();
            densityDpiCache = displayMetrics.densityDpi;
        }
        return densityDpiCache;
    }

    /**
     * Reads widthPixels from the default display on first call only.
     */
    public static int getScreenWidth() {
        if (screenWidthCache == -1) {
            DisplayMetrics dm = new DisplayMetrics();

            WindowManager wm = (WindowManager) PNApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);

            screenWidthCache = dm.widthPixels;
        }

        return screenWidthCache;
    }

    /**
     * Same one-time read as getScreenWidth, for heightPixels.
     */
    public static int getScreenHeight() {
        if (screenHeightCache == -1) {
            DisplayMetrics dm = new DisplayMetrics();

            WindowManager wm = (WindowManager) PNApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);

            screenHeightCache = dm.heightPixels;
        }

        return screenHeightCache;
    }


    /**
     * Rounds half up by adding 0.5 before truncating. Example: dp 3 at density 1.5 gives 4.5 + 0.5
     * = 5.0, so 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    public static void showSoftInput(Context context, View v, long delay) {
        // Null context or view returns at once with no effect.
        boolean viewValid = context != null && v != null;
        if (!viewValid) {
            return;
        }

        try {
            v.requestFocus();
            // With a positive delay the keyboard request is posted to the view's message queue;
            // zero or negative delays show it immediately.
            if (delay > 0) {
                v.postDelayed(new SoftInputShower(context, v), delay);
            } else {
                InputMethodManager ims = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                ims.showSoftInput(v, 0);
            }
        } catch (Exception ignored) {
        }
    }

    public static void hideSoftInput(Activity act) {
        // Hides only when the activity has a focused view attached to a window; otherwise it does
        // nothing.
        if (act != null && act.getCurrentFocus() != null && act.getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) act.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(act
                            .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    public static boolean isValidPassword(String password) {
        if (password == null || password.trim().equals("")) return false;
        else {
            // Accepts 6 to 20 characters, all ASCII letters or digits. "abc123" passes; "abc12" is
            // too short and "abc 123" fails the pattern.
            return password.length() >= 6 && password.length() <= 20 && Pattern.matches("[\\da-zA-Z]+", password);
        }
    }

    public static void setFullScreen(Activity activity) {
        // Turns on the fullscreen flag through the layout params and adds the no-limits flag;
        // clearFullScreen removes both.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static void clearFullScreen(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Reads the "CHANNEL" manifest meta-data as an integer; a missing or non-numeric value gives
     * 0.
     */
    public static int getChannelId() {
        String value = getMetaDataValue(PNApplication.getAppContext(), "CHANNEL");
        if (value != null) {
            try {
                return Integer.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the app has no meta-data bundle this dereference throws, which the catch turns
            // into a null result.
            Object value = appInfo.metaData.get(key);
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取versionName
     */
    public static String getVersionName(Context context) {
        // Null when the package lookup fails.
        String versionName = null;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Deletes any existing file and creates a new empty one, so opening it in append mode still
     * replaces the old contents. Returns false on any failure.
     */
    public static boolean writeFile(String path, String content) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }

            FileOutputStream o = new FileOutputStream(file, true);
            try {
                // Uses the platform default charset for the bytes.
                o.write(content.getBytes());
            } catch (IOException e) {
                // On a write failure the stream is closed and the write error rethrown, which the
                // outer catch turns into false.
                try {
                    o.close();
                } catch (IOException ignored) {
                }
                throw e;
            }
            try {
                o.close();
                o = null;
            } catch (IOException e) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns null when the file cannot be opened or a read fails part-way; otherwise the text
     * with "\n" after every line, including the last.
     */
    public static String readFile(String path, int maxLength) {
        FileInputStream inputStream = null;
        StringBuffer stringBuffer = new StringBuffer();
        String content = null;
        try {
            inputStream = new FileInputStream(path);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            try {
                line = bufferedReader.readLine();
                while (line != null) {
                    stringBuffer.append(line);
                    stringBuffer.append("\n");
                    // maxLength -1 means no limit. The check comes after a whole line is added, so
                    // the result can pass the limit by up to one line. Example: limit 10 and lines
                    // "abcdef" and "ghijkl" give 7, then 14 characters, so 14 are returned.
                    if (maxLength != -1 && stringBuffer.length() > maxLength) {
                        break;
                    }
                    line = bufferedReader.readLine();
                }
                content = stringBuffer.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Returns false for a null activity.
     */
    public static boolean isSoftInputUnspecified(Activity activity) {
        if (activity == null) {
            return false;
        }

        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();

        // 0 means both the soft-input state and adjust bits are unspecified.
        return attrs.softInputMode == 0;
    }

    /**
     * Checks only the Wi-Fi and mobile network types, Wi-Fi first; other network types are not
     * considered.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) PNApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
            return true;
        }
        return mobileNetInfo != null && mobileNetInfo.isConnected();
    }

    //是否安装了程序包名为packageName程序
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean hasInstalled = false;
        // An empty or null name gives false without scanning. Otherwise installed packages are
        // scanned until an exact name match is found.
        if (!TextUtils.isEmpty(packageName)) {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    if (packageName.equals(packageInfos.get(i).packageName)) {
                        return true;
                    }
                }
            }
        }
        return hasInstalled;
    }

    public static String getPhoneNumber() {
        TelephonyManager phoneMgr = (TelephonyManager) PNApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        return phoneMgr.getLine1Number();
    }
}
