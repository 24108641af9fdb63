/*
 * Broadcasts the app's kill action for its services, then either retries the connection once or
 * fails. With autoReconnect set, it clears that flag and both binding flags and calls connect
 * again; otherwise it posts ServiceStartFailedTask to the main handler.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.Intent;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

class ServiceKillTask extends ValueRunnable {

    final ServiceHelper service;

    ServiceKillTask(ServiceHelper service) {
        this.service = service;
    }

    @Override
    public void run() {

        // Kill services
        final Intent intent = new Intent("cn.Velmeria.PhonePlus.action.KILL");
        PNApplication.getAppContext().sendBroadcast(intent);

        // Clearing autoReconnect first means a second run takes the failure branch.
        if (service.autoReconnect) {
            service.autoReconnect = false;
            service.pushBinding = false;
            service.dataBinding = false;
            service.connect();

        } else {
            HandlerManager.getMainHandler().post(new ServiceStartFailedTask(this));
        }
    }
}
