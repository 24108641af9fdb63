/*
 * Parses a token from the JSON result. When it differs from the stored start_page_token and
 * SplashView.downloading is false, calls SplashView.requestGuidePic with the app's guidePic file
 * path. When the returned state is not -1, saves the new token and the begin and end times to the
 * splash preferences.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.SharedPreferences;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SplashTokenCallback implements StringResultCallback {

    final SplashView splashView;
    SplashTokenCallback(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void onResult(String result) {
        // A blank response leaves the stored preferences untouched.
        if (StringUtils.isBlank(result)) {
            return;
        }
        int token = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt yields 0 when the key is missing, the same as the stored default, so with
            // nothing saved yet no request is made.
            token = jsonObject.optInt("token");
        } catch (JSONException e) {
            e.printStackTrace();
            return; // 解析失败，跳过引导图的更新
        }

        // 0 when getDensityDpi returns 320 and 1 otherwise, passed straight to requestGuidePic.
        int density = DeviceUtil.getDensityDpi() == 320 ? 0 : 1;

        final SharedPreferences prefs = SplashView.getPrefs(PNApplication.getAppContext());
        
        int prefToken = prefs.getInt("start_page_token", 0);
        if (prefToken != token) {
            // 本地访问路径
            final String filePath = PNApplication.getAppContext().getFilesDir().getPath() + "/guidePic";

            // 拉取新启动页
            if (!SplashView.downloading) {
                // A null result or a missing key ends in the catch below and the stored token
                // stays, so a later response with the same token requests again.
                JSONObject json = SplashView.requestGuidePic(prefToken, 1, 1, density, filePath, PNApplication.getAppContext(), token);
                try {
                    token = json.getInt("token");
                    int state = json.getInt("state");
                    if (state != -1) {
                        String beginTime = json.getString("begin_dt");
                        String endTime = json.getString("end_dt");
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("start_page_token", token);
                        editor.putString("start_page_start_time", beginTime);
                        editor.putString("start_page_end_time", endTime);
                        editor.apply();
                    }
                } catch (Exception e) {
                    // 拿新启动页失败
                }
            }
        }
    }
}
