/*
 * Forwards SDK connection state changes to the connection manager, which decides what its
 * listeners are told. The plain connect and disconnect callbacks do nothing and the ECError is
 * dropped, so all handling goes through onConnectState.
 */
package cn.Velmeria.PhonePlus.service;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;

class ConnectStateListener implements ECDevice.OnECDeviceConnectListener {
    final VoIpConnectionManager manager;

    ConnectStateListener(final VoIpConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onDisconnect(final ECError error) {
    }

    @Override
    public void onConnectState(final ECDevice.ECConnectState state, final ECError ecError) {
        this.manager.onConnectStateChanged(state);
    }
}
