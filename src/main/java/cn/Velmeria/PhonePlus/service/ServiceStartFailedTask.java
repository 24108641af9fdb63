/*
 * Runs on the main handler after the retry has been used and throws an AndroidRuntimeException on
 * that thread. The message carries the push messenger, the data service object and the binding and
 * connection flags read from ServiceHelper.
 */
package cn.Velmeria.PhonePlus.service;

import android.util.AndroidRuntimeException;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

class ServiceStartFailedTask extends ValueRunnable {

    final ServiceKillTask parent;

    ServiceStartFailedTask(ServiceKillTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Set the auto-reconnect flag back before failing
        parent.service.autoReconnect = true;

        throw new AndroidRuntimeException(
                String.format("Start services failed. PushService:{PushMessenger=%s, SuccessfullyBound=%s, Connected=%s}, "
                        + "PnData:{PnData=%s, SuccessfullyBound=%s, Connected=%s}.", parent.service.pushMessenger, parent.service.pushBinding, parent.service.dataConnected, parent.service.dataService,
                        parent.service.dataBinding, parent.service.pushConnected));
    }
}
