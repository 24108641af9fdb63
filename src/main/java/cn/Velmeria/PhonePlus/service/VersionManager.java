/*
 * Static hub for app updates. It derives the installed version code from versionName and reads the
 * latest code, a version limit and flag bits from a JSON config. It then schedules
 * UpdateCheckRunnable, builds the update dialog and checks a downloaded APK by size, MD5 and
 * signature before starting the installer. Its static state (latestVersionCode, versionLimit, the
 * downloading flag, downloadTask) is shared with the download task and the dialog listeners, and
 * both the latest code and the limit stay 0 until checkForUpdate has parsed the config. Version
 * codes are encoded as major*100000 + minor*1000 + patch, and formatVersion reverses that
 * encoding.
 */
package cn.Velmeria.PhonePlus.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.Version;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class VersionManager {
    /**
     * Cached after the first non-empty lookup; an empty result is looked up again on the next
     * call.
     */
    public static String versionName;

    /**
     * Returns the app's versionName as tagged in AndroidManifest.
     */
    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            PackageInfo packInfo = null;
            try {
                String packageName = PNApplication.getAppContext().getPackageName();
                packInfo = PNApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A failed lookup yields the empty string, which makes getVersionCode return 0.
            versionName = (packInfo == null)? "" : packInfo.versionName;
        }
        return versionName;
    }

    /**
     * -1 means not computed yet; the result is cached once and never recomputed.
     */
    public static int cachedVersionCode = -1;

    /**
     * Generates an integer version code from the app's versionName.
     * <p/>
     * Computed from the first three numbers of the versionName as
     * major * 100000 + minor * 1000 + patch, where only the first digit
     * of the major number is taken. Missing parts count as zero.
     */
    public static int getVersionCode() {
        // Example: "3.12.7" gives 300000 + 12000 + 7 = 312007. For formatVersion to turn a code
        // back into the same name, minor must stay below 100 and patch below 1000; a minor of 100
        // already adds as much as a major of 1.
        if (cachedVersionCode == -1) {
            String version = getVersionName();
            int majorMultiplier = 100000;
            int minorMultiplier = 1000;
            int patchMultiplier = 1;
            int major = 0;
            int minor = 0;
            int patch = 0;

            Pattern majorPattern = Pattern.compile(".*?(\\d)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            if (majorPattern != null) {
                Matcher majorMatcher = majorPattern.matcher(version);
                if (majorMatcher.find()) {
                    major = Integer.parseInt(majorMatcher.group(1)) * majorMultiplier;
                }

                Matcher minorMatcher = Pattern.compile(".*?\\d+.*?(\\d+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(
                        version);
                if (minorMatcher.find()) {
                    minor = Integer.parseInt(minorMatcher.group(1)) * minorMultiplier;
                }
                Matcher patchMatcher = Pattern.compile(".*?\\d+\\D+\\d+\\D+(\\d+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(version);
                if (patchMatcher.find()) {
                    patch = Integer.parseInt(patchMatcher.group(1)) * patchMultiplier;
                }
                patchMatcher.reset();
            }

            cachedVersionCode = major + minor + patch;
        }
        return cachedVersionCode;
    }

    /**
     * Set when the user confirms a download; attachDownloadUi reads it to re-show progress.
     */
    static ApkDownloadTask downloadTask;
    /**
     * Read and written only through the synchronized accessors, because the UI-thread listeners
     * and the background task both touch it.
     */
    private static boolean downloading = false;
    static int latestVersionCode = 0;
    /**
     * An installed code below this value makes the update forced.
     */
    private static int versionLimit = 0;
    /**
     * Bit flags from the config, tested with isBit2Set and isBit4Set.
     */
    private static int needWizard = 0;

    static boolean updateDialogEnabled = true;

    /**
     * Each test masks the low nibble and then one bit: 5 (0101) sets bits 1 and 4, and 6 (0110)
     * sets bits 2 and 4.
     */
    public static boolean isBit1Set(byte b) {
        return (((byte) (b & 0xF) & 0x01) == 1);
    }

    public static boolean isBit2Set(byte b) {
        return (((byte) ((b & 0xF) & 0x02) >>> 1) == 1);
    }

    public static boolean isBit4Set(byte b) {
        return (((byte) ((b & 0xF) & 0x04) >>> 2) == 1);
    }

    /**
     * Missing JSON keys default to 0, and RemoteException and JSONException are only logged.
     */
    public static void checkForUpdate(final String taskFlag) {
        try {
            String versionInfoString = ServiceHelper.getInstance().getDataService().getVersionConfig();
            if (!StringUtils.isBlank(versionInfoString)) {
                JSONObject versionObj = new JSONObject(versionInfoString);
                latestVersionCode = versionObj.optInt("KEY_LATEST_CLIENT_VERSION", 0);
                versionLimit = versionObj.optInt("KEY_VERSION_LIMIT", 0);
                needWizard = versionObj.optInt("KEY_NEED_WIZARD", 0);
                if (latestVersionCode > getVersionCode()) {
                    // The check starts when bit 2 is set or, whatever the bits, when the task flag
                    // is "SettingAct".
                    if (isBit2Set((byte) needWizard) || "SettingAct".equals(taskFlag)) {
                        startUpdateDownload(taskFlag);
                    }
                    // Bit 4 shows the notification, but never for the "SettingAct" flag.
                    if (isBit4Set((byte) needWizard) && !"SettingAct".equals(taskFlag)) {
                        NotificationHelper.showSecretNotify();
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only after latestVersionCode exceeded the installed code, so the condition holds and
     * the stored MD5 is reset until UpdateCheckRunnable stores a new one.
     */
    private static void startUpdateDownload(final String taskFlag) {
        if (getVersionCode() != latestVersionCode || getVersionCode() == 0) {
            SharedPrefsFactory.getInstance().getSecondaryPrefs().putValue("SDKEY_NEW_VERSION_MD5", "");
        }
        ThreadPoolManager.getInstance().submitTask(new UpdateCheckRunnable(taskFlag));
    }

    /**
     * Returns an empty list on a non-200 status or any exception, and otherwise the two-entry list
     * from parseUpdateXml.
     */
    public static List<String> fetchUpdateInfo() {
        List<String> retList = new ArrayList<String>();
        final String url = "http://downloads.example/apk/"
                + formatVersion("phoneplus_android_", latestVersionCode) + ".xml";
        HttpURLConnection conn = null;
        try {
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream xmlInput = conn.getInputStream();
                try {
                    retList = parseUpdateXml(xmlInput);
                } finally {
                    xmlInput.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return retList;
    }

    /**
     * Walks the pull events until END_DOCUMENT; if a tag repeats, the last value wins. On a parse
     * error it returns what was read so far, with "" for anything missing, always as two entries,
     * feature then MD5.
     */
    private static List<String> parseUpdateXml(InputStream xmlInput) {
        // 解析XML
        XmlPullParser parser = Xml.newPullParser();
        String feature = "";
        String md5 = "";
        try {
            // 设置xml数据
            parser.setInput(xmlInput, "utf-8");
            int eventType = parser.getEventType();

            // 遍历整个文档
            out: while (true) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String elementName = parser.getName();

                    if ("feature".equals(elementName)) {
                        feature = parser.nextText();
                    }
                    if ("md5".equals(elementName)) {
                        md5 = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break out;
                }
                eventType = parser.next();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> retList = new ArrayList<String>();
        retList.add(feature);
        retList.add(md5);
        return retList;
    }

    public static int getLatestVersionCode() {
        return latestVersionCode;
    }

    /**
     * Returns the empty string when nothing has been stored.
     */
    public static String getStoredMd5() {
        return SharedPrefsFactory.getInstance().getSecondaryPrefs()
                .getString("SDKEY_NEW_VERSION_MD5", "");
    }

    /**
     * Shows the version name, the size in MB (5242880 bytes gives "5.00MB") and the feature text.
     * A cancel button is added only when the installed code reaches versionLimit; below it the
     * dialog cannot be cancelled, so only the download button closes it.
     */
    public static AlertDialog createUpdateDialog(Context context, Version version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringResources.geng_xin);
        View updateView = View.inflate(context, LayoutIds.dialog_new_version, null);
        ((TextView) updateView.findViewById(ViewIds.version_number)).setText(context
                .getString(StringResources.dang_qian_zui_xin_ban_ben) + formatVersion("", version.getVersionCode()));
        ((TextView) updateView.findViewById(ViewIds.version_size)).setText(context
                .getString(StringResources.an_zhuang_bao_da_xiao)
                + String.format("%.2f", (float) version.getVersionApkSize() / 1024 / 1024) + "MB");
        ((TextView) updateView.findViewById(ViewIds.version_feature)).setText(context
                .getString(StringResources.xin_ban_te_xing) + "\n" + version.getVersionFeature());
        builder.setView(updateView);
        builder.setPositiveButton(StringResources.xia_zai_an_zhuang,
                new DownloadConfirmListener(context));
        if (VersionManager.getVersionCode() >= VersionManager.versionLimit) {
            builder.setNegativeButton(StringResources.qu_xiao, new DismissDialogListener());
        } else {
            builder.setCancelable(false);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Inverse of the getVersionCode encoding: 312007 gives 7, 312 % 100 = 12 and 3, so "3.12.7".
     */
    public static String formatVersion(String prefix, int versionCode) {
        int patchVersion = versionCode % 1000;
        int subMinorVersion = versionCode / 1000 % 100;
        int minorVersion = versionCode / 100000;
        return prefix + minorVersion + "." + subMinorVersion
                + "." + patchVersion;
    }

    /**
     * With limit 200000 and installed code 102003 this is true; before checkForUpdate runs the
     * limit is 0, so it is false.
     */
    public static synchronized boolean isForceUpdate() {
        return versionLimit > getVersionCode();
    }

    public static synchronized boolean isDownloading() {
        return downloading;
    }

    static synchronized void setDownloading(boolean downloading) {
        VersionManager.downloading = downloading;
    }

    /**
     * If there is a download task, re-display its download progress dialog
     * and remove its notification.
     */
    public static void attachDownloadUi(Context context) {
        // Shows a new dialog on the given context and removes the notification, since progress
        // then goes to the dialog again.
        if (downloadTask != null) {
            downloadTask.showProgressDialog(context);
            downloadTask.cancelNotification();
        }
    }

    /**
     * Returns true if the apk file declares this app's package name and is
     * signed with the same certificates as the installed app.
     */
    private static boolean hasInstalledAppSignature(File apk) {
        Context appContext = PNApplication.getAppContext();
        PackageManager pm = appContext.getPackageManager();
        // Null when the file cannot be parsed as a package; a different package name also fails
        // the check.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !appContext.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Install the downloaded apk file, provided that it is of the expected size
     * and MD5 checksum and is signed like the installed app.
     * If this is the case, starts the package installer and returns true.
     *
     * @return true if the installer was started, false otherwise.
     */
    static boolean installApkIfValid(long actualSize, long expectSize, File apk) {
        // The checks run cheapest first: the size, then an MD5 over the whole file, then the
        // signature; an IOException from the digest gives false.
        boolean sizeMatches = actualSize == expectSize;
        if (sizeMatches) {
            try {
                String md5 = DigestUtils.digestFile(apk);
                boolean digestsEqual = getStoredMd5().equals(md5);
                if (digestsEqual && hasInstalledAppSignature(apk)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is needed because the installer is started from the application
                    // context rather than an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(apk),
                            "application/vnd.android.package-archive");
                    PNApplication.getAppContext().startActivity(intent);

                    return true;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }
}
