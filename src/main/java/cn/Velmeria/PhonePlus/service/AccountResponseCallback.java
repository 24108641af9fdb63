/*
 * Handles the HTTP response to the VoIP account request and forwards the result to an
 * AccountCallback. On a successful response, each account that passes isValidate has its user id
 * and password written to the secondary preference store, so that VoIpAccountStore.loadYtxAccount
 * can reuse them later. A network error or an unsuccessful response produces two nulls.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.HttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.VoIpAccountResponse;
import cn.Velmeria.PhonePlus.service.http_handlers.model.VoIpCallAccountHttpWrapper.VoIpCallAccount;
import cn.Velmeria.PhonePlus.utils.prefs.PreferenceStore;

final class AccountResponseCallback implements HttpCallback<VoIpAccountResponse> {
    final AccountCallback callback;

    AccountResponseCallback(final AccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(final int errorCode) {
        this.callback.onAccountsFetched(null, null);
    }

    @Override
    public void onSuccess(final VoIpAccountResponse response) {
        if (response.isSuccess()) {
            final PreferenceStore prefs = SharedPrefsFactory.getInstance().getSecondaryPrefs();
            final VoIpCallAccount ytxAccount = response.getYtxAccount();
            if (ytxAccount != null && ytxAccount.isValidate()) {
                prefs.put("SDKEY_YTX_USER_ID", (Object) ytxAccount.userId);
                prefs.put("SDKEY_YTX_PASSWORD", (Object) ytxAccount.password);
            }
            final VoIpCallAccount yzxAccount = response.getClientAccount();
            if (yzxAccount != null && yzxAccount.isValidate()) {
                prefs.put("SDKEY_YZX_USER_ID", (Object) yzxAccount.userId);
                prefs.put("SDKEY_YZX_PASSWORD", (Object) yzxAccount.password);
            }
            // Both accounts are passed on even when they are invalid. Stored credentials for an
            // invalid account are left as they were; they are not removed.
            this.callback.onAccountsFetched(response.getYtxAccount(), response.getClientAccount());
        } else {
            this.callback.onAccountsFetched(null, null);
        }
    }
}
