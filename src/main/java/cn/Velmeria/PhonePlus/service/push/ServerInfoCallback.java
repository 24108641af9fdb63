package cn.Velmeria.PhonePlus.service.push;

import android.content.SharedPreferences;

import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONObject;

/**
 * 起始配置结果: stores the server's config ("info"), the other config ("other_cfg") and the
 * config token in pn_info, then reloads AppConfigManager. A failed request or a reply without a
 * config leaves the stored config as it was.
 */
class ServerInfoCallback implements StringResultCallback {
    ServerInfoCallback(PushManager owner) {
    }

    @Override
    public void onResult(String response) {
        if (PhonePlusApi.toErrorCode(response) != 0) {
            return;
        }
        try {
            JSONObject result = new JSONObject(response);
            if (result.optInt("code", -1) != 0) {
                return;
            }
            JSONObject info = result.optJSONObject("info");
            JSONObject otherConfig = result.optJSONObject("other_cfg");
            if (info == null && otherConfig == null) {
                return;
            }
            SharedPreferences.Editor editor = SharedPrefsProvider.getDefaultPrefs().edit();
            editor.putInt("SDKEY_CONFIG_INFO_TOKEN", result.optInt("token"));
            if (info != null) {
                editor.putString("SDKEY_CONFIG_INFO_JSON", info.toString());
            }
            if (otherConfig != null) {
                editor.putString("SDKEY_OTHER_CONFIG_INFO", otherConfig.toString());
            }
            editor.commit();
            AppConfigManager.getInstance().reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
