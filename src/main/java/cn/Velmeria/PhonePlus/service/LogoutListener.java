/*
 * Completes an SDK logout. Reporting null to onConnectStateChanged before reset lets the manager
 * still see the old state and announce a disconnect; reset clears that state, which would prevent
 * the announcement.
 */
package cn.Velmeria.PhonePlus.service;

import com.yuntongxun.ecsdk.ECDevice;

class LogoutListener implements ECDevice.OnLogoutListener {
    final VoIpConnectionManager manager;

    LogoutListener(final VoIpConnectionManager manager) {
        this.manager = manager;
    }

    /**
     * 注销成功
     */
    @Override
    public void onLogout() {
        this.manager.onConnectStateChanged(null);
        manager.reset();
    }
}
