/*
 * Handles SDK initialization for the connection manager. Success continues to loginIfReady.
 * Failure marks the state as failed, reports an error and uninitializes the SDK, so the next
 * connect initializes it again.
 */
package cn.Velmeria.PhonePlus.service;

import com.yuntongxun.ecsdk.ECDevice;

class SdkInitListener implements ECDevice.InitListener {
    final VoIpConnectionManager manager;

    SdkInitListener(final VoIpConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitialized() {
        this.manager.loginIfReady();
    }

    @Override
    public void onError(final Exception e) {
        this.manager.connectState = ECDevice.ECConnectState.CONNECT_FAILED;
        this.manager.notifyError();
        ECDevice.unInitial();
    }
}
