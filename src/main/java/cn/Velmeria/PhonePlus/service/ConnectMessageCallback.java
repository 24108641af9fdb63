/*
 * Callback for the connection manager's static handler; message 2051 wipes the stored VoIP
 * credentials and then logs out.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Handler;
import android.os.Message;

final class ConnectMessageCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(final Message msg) {
        final int what = msg.what;
        if (what == 2051) {
            VoIpAccountStore.clearAccounts();
            VoIpConnectionManager.getInstance().logout();
        }
        // Returning true stops Handler.handleMessage from running afterwards.
        return true;
    }
}
