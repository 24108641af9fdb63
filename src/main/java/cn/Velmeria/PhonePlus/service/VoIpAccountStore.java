/*
 * Stores and loads the two VoIP credential pairs in the secondary preference store and starts the
 * server fetch for them. AccountResponseCallback writes the same four keys that clearAccounts
 * removes and the two load methods read, so these key strings must match in all of those places.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.RegisterRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.VoIpAccountResponse;
import cn.Velmeria.PhonePlus.service.http_handlers.model.VoIpCallAccountHttpWrapper.VoIpCallAccount;
import cn.Velmeria.PhonePlus.utils.prefs.PreferenceStore;

public final class VoIpAccountStore {
    public static void clearAccounts() {
        final PreferenceStore prefs = SharedPrefsFactory.getInstance().getSecondaryPrefs();
        prefs.remove("SDKEY_YTX_USER_ID");
        prefs.remove("SDKEY_YTX_PASSWORD");
        prefs.remove("SDKEY_YZX_USER_ID");
        prefs.remove("SDKEY_YZX_PASSWORD");
    }

    /**
     * Always returns a new account object; whether the stored values are usable is left to the
     * caller's isValidate check.
     */
    public static VoIpCallAccount loadYtxAccount() {
        final PreferenceStore prefs = SharedPrefsFactory.getInstance().getSecondaryPrefs();
        final String userId = prefs.getString("SDKEY_YTX_USER_ID");
        final String password = prefs.getString("SDKEY_YTX_PASSWORD");
        final VoIpCallAccount account = new VoIpCallAccount();
        account.userId = userId;
        account.password = password;
        return account;
    }

    public static VoIpCallAccount loadYzxAccount() {
        final PreferenceStore prefs = SharedPrefsFactory.getInstance().getSecondaryPrefs();
        final String userId = prefs.getString("SDKEY_YZX_USER_ID");
        final String password = prefs.getString("SDKEY_YZX_PASSWORD");
        final VoIpCallAccount account = new VoIpCallAccount();
        account.userId = userId;
        account.password = password;
        return account;
    }

    /**
     * The response is parsed as a VoIpAccountResponse and handed to AccountResponseCallback, which
     * stores valid credentials before calling back.
     */
    public static void fetchAccounts(final AccountCallback callback) {
        PhonePlusApi.sendRequest(new JsonResultCallback(new RegisterRequest(), VoIpAccountResponse.class, new AccountResponseCallback(callback)));
    }
}
