/*
 * Pool task that calls the service helper's logout off the calling thread; it keeps the confirming
 * listener but reads nothing from it.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class ClearCacheRunnable implements Runnable {
    final ClearCacheConfirmListener listener;

    ClearCacheRunnable(ClearCacheConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ServiceHelper.getInstance().logout();
    }
}
