/*
 * Holds the activity and bundle for a QQ share so the call can be deferred to whatever runs this
 * Runnable; run starts the share with a listener bound to this task.
 */
package cn.Velmeria.PhonePlus.service.contact;

import android.app.Activity;
import android.os.Bundle;

class QqShareTask implements Runnable {
    final TencentManager handler;
    final Activity activity;
    final Bundle bundle;

    QqShareTask(TencentManager handler, Activity activity, Bundle bundle) {
        this.handler = handler;
        this.activity = activity;
        this.bundle = bundle;
    }

    public void run() {
        handler.s_shareInstance.shareToQQ(activity, bundle, new QqShareListener(this));
    }
}
