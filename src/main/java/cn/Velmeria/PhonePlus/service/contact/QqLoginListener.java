/*
 * Receives the QQ login result. On success it copies openid, access_token and expires_in from the
 * JSON reply into TencentManager's static fields, pushes the openid into the SDK token and reports
 * true. Cancel or error report false, and each report is skipped when no auth callback is set.
 */
package cn.Velmeria.PhonePlus.service.contact;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final TencentManager handler;

    QqLoginListener(TencentManager handler) {
        this.handler = handler;
    }

    public void onCancel() {
        if (handler.authCallback != null)
            handler.authCallback.onResult(false);
    }

    public void onError(UiError error) {
        if (handler.authCallback != null)
            handler.authCallback.onResult(false);
    }

    public void onComplete(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // optString yields an empty string for a missing key, so a reply without openid stores ""
        // rather than null.
        TencentManager.s_openId = jsonObject.optString("openid");
        TencentManager.s_accessToken = jsonObject.optString("access_token");
        TencentManager.s_expiresIn = jsonObject.optString("expires_in");

        if (TencentManager.s_tencent != null)
            TencentManager.s_tencent.getQQToken().setOpenId(TencentManager.s_openId);

        if (handler.authCallback != null)
            handler.authCallback.onResult(true);
    }
}
