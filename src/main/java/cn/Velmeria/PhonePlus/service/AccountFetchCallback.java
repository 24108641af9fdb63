/*
 * Passes the result of an account fetch back to the connection manager. A valid ytx account starts
 * a login, and anything else reports an error to the manager's listeners. The yzx account is
 * ignored.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http_handlers.model.VoIpCallAccountHttpWrapper.VoIpCallAccount;

class AccountFetchCallback implements AccountCallback {
    final VoIpConnectionManager manager;

    AccountFetchCallback(final VoIpConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAccountsFetched(final VoIpCallAccount ytx, final VoIpCallAccount yzx) {
        if (ytx != null && ytx.isValidate()) {
            this.manager.login(ytx);
        } else {
            this.manager.notifyError();
        }
    }
}
