/*
 * Holds app settings read from cached JSON in the default SharedPreferences and exposes them
 * through getters on one lazily created instance. loadConfig always reads the other-config entry
 * for the ad interval and the 170 flag. Only when asked does it also read the server config entry
 * for the remaining fields. Fields keep their starting values until a load succeeds, and a parse
 * that fails partway leaves a mix of new and old values.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.SharedPreferences;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

/**
 * 管理本地配置
 */

public class AppConfigManager {

    /**
     * The int and boolean fields start at the same values the opt calls below fall back to, so a
     * missing key reads the same as a config that was never loaded.
     */
    private int defaultPage = 0;
    private String userAgent = null;
    private int keepAlive = 1;
    private String inviteFriendMsg;

    private boolean showAppRecommendItem = false;
    private String url170;
    private String activityName;
    private String activityUrl;
    private String feeUrl;
    private String propsUrl;
    private int pointsClub = 0;
    private boolean forceCallback = false;
    private int advInterval = 3;
    private boolean is170 = false;

    private static AppConfigManager instance;

    /**
     * Creates the instance on first call without loading anything; loadConfig or reload must run
     * before the getters return stored values.
     */
    public static AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    public void reload() {
        loadConfig(true);
    }

    public void loadConfig(boolean readServerConfig) {
        SharedPreferences prefs = SharedPrefsProvider.getDefaultPrefs();


        String cacheConfig = prefs.getString("SDKEY_OTHER_CONFIG_INFO", null);
        // A blank or missing entry skips this block and leaves advInterval and is170 unchanged.
        if (!StringUtils.isBlank(cacheConfig)) {
            try {
                JSONObject other = new JSONObject(cacheConfig);


                advInterval = other.optInt("adv_intv", 3);
                // Only the value 1 gives true; any other number, such as 2, gives false.
                is170 = other.optInt("is_170", 0) == 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With false, only the two cached other-config fields are refreshed.
        if (readServerConfig) {
            String configInfo = prefs.getString("SDKEY_CONFIG_INFO_JSON", null);
            if (!StringUtils.isBlank(configInfo)) {
                try {
                    JSONObject json = new JSONObject(configInfo);

                    defaultPage = json.optInt("tab_default", 0);
                    userAgent = json.optString("user_agent", "");
                    // The suffix is appended with no separator: a user_agent of "Mozilla/5.0 " and
                    // version code 42 give "Mozilla/5.0 PhonePlus/42.1", and with no user_agent
                    // the result is just "PhonePlus/42.1".
                    userAgent += "PhonePlus/" + VersionManager.getVersionCode() + "." + "1";

                    keepAlive = json.optInt("keep_alive", 1);
                    // The fallback message comes from the app's string resources, so the
                    // application context must be available here.
                    inviteFriendMsg = json.optString("msg_content", PNApplication.getAppContext().getString(StringResources.he_wo_yi_qi_wan_fmbfmsyk));
                    url170 = json.optString("url_170", "");
                    showAppRecommendItem = json.optInt("is_apps", 0) == 1;
                    feeUrl = json.optString("fee_url", "http://service.example/rate/rule.php");
                    propsUrl = json.optString("props_url", "http://service.example/mall/privilege.php");
                    pointsClub = json.optInt("points_club", 0);


                    // Any positive value counts as true, not just 1.
                    forceCallback = json.optInt("force_callback", 0) > 0;

                    // optString returns the nested object's text, which is parsed again here. A
                    // missing "activity" yields "" and a JSONException, so the activity fields
                    // keep their old values while everything set above stays updated.
                    JSONObject activity = new JSONObject(json.optString("activity", ""));
                    activityName = activity.optString("name", "");
                    activityUrl = activity.optString("url", "");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even if the parse above failed, using whatever forceCallback already held;
                // it only ever writes 1 and never clears the stored value.
                if (forceCallback) {
                    prefs = SharedPrefsProvider.getCurrentUserPrefs();
                    prefs.edit().putInt("SDKEY_CALL_LAND_TYPE", 1).apply();
                }
            }
        }
    }

    /**
     * Null until loadConfig(true) has read a non-blank server config; the same holds for
     * userAgent, the URL getters and the activity getters.
     */
    public String getInviteFriendMsg() {
        return inviteFriendMsg;
    }

    public int getDefaultPage() {
        return defaultPage;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public String getUrl170() {
        return url170;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getFeeUrl() {
        return feeUrl;
    }

    public String getPropsUrl() {
        return propsUrl;
    }

    public int getPointsClub() {
        return pointsClub;
    }

    public int getAdvInterval() {
        return advInterval;
    }

    public boolean is170(){
        return is170;
    }

    @Override
    public String toString() {
        return "AppConfigManager{" +
                "defaultPage=" + defaultPage +
                ", userAgent='" + userAgent + '\'' +
                ", inviteFriendMsg='" + inviteFriendMsg + '\'' +
                ", showAppRecommendItem=" + showAppRecommendItem +
                ", url170='" + url170 + '\'' +
                ", feeUrl='" + feeUrl + '\'' +
                ", propsUrl='" + propsUrl + '\'' +
                ", keepAlive=" + keepAlive +
                ", pointsClub=" + pointsClub +
                ", " + "forceCallback=" + forceCallback +
                ", activityName='" + activityName + '\'' +
                ", activityUrl='" + activityUrl + '\'' +
                ", advInterval=" + advInterval +
                ", is170=" + is170 +
                '}';
    }
}
