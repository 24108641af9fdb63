/*
 * Logout state callback with an empty body; every state change is ignored.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import com.ixtetor.listeners.PCLogoutStateListener;

public class LogoutStateListener implements PCLogoutStateListener {
    @Override
    public void onLogoutStateChanged(int state) {
    }
}
