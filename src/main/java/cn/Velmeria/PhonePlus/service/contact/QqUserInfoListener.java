/*
 * Builds a user-info map from the QQ profile reply and caches nickname, gender and avatar URL in
 * TencentManager's static fields. Cancel, error and completion all hand the map to the user-info
 * callback; on cancel or error the map is empty.
 */
package cn.Velmeria.PhonePlus.service.contact;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.Activity.StringResources;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
    final TencentManager handler;
    final Map<String, String> userInfo;

    QqUserInfoListener(TencentManager handler) {
        this.handler = handler;
        userInfo = new HashMap<>();
    }

    public void onCancel() {
        handler.userInfoCallback.onMapLoaded(userInfo);
    }

    public void onComplete(Object response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            // getString throws for a missing key, and the catch then delivers whatever was added
            // before the failure; if figureurl_qq_2 is absent, only name and gender are delivered.
            TencentManager.nickname = jsonObject.getString("nickname");
            userInfo.put("name", TencentManager.nickname);

            String gender = jsonObject.optString("gender");
            // Gender is 0 when it equals the app string nan and 1 otherwise, including when the
            // key is missing.
            TencentManager.gender = gender.equals(PNApplication.getAppContext().getString(StringResources.nan)) ? 0 : 1;
            userInfo.put("gender", String.valueOf(TencentManager.gender));

            TencentManager.avatarUrl = jsonObject.getString("figureurl_qq_2");
            // Removes only the first backslash in the URL.
            TencentManager.avatarUrl = TencentManager.avatarUrl.replaceFirst("\\\\", "");
            userInfo.put("url", TencentManager.avatarUrl);

            // The uid is the openid saved by an earlier login callback.
            userInfo.put("uid", TencentManager.s_openId);
        } catch (Exception e) {
        }
        handler.userInfoCallback.onMapLoaded(userInfo);
    }

    public void onError(UiError e) {
        handler.userInfoCallback.onMapLoaded(userInfo);
    }
}
