/*
 * Callback for the phone-lines request sent by ContactsHelper.requestPhoneLines, parsing the JSON
 * reply as a TokenResponse.
 */
package cn.Velmeria.PhonePlus.utils;

import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.HttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.TokenResponse;

final class PhoneLinesHandler extends JsonResultCallback<TokenResponse> {
    PhoneLinesHandler(BaseRequest request, Class classOfT, HttpCallback listener) {
        super(request, classOfT, listener);
    }

    @Override
    protected void onSuccess(TokenResponse result) {
        // Only a successful reply with a non-empty lines array reaches syncPhoneLinesIfChanged;
        // anything else leaves the contact and stored token untouched.
        if (result.isSuccess() && result.info != null && result.info.lines != null && result.info.lines.length != 0) {
            ContactsHelper.syncPhoneLinesIfChanged(result.info.token, result.info.lines);
        }
    }
}
