/*
 * Holds the activity and bundle for a Qzone share so the call can run later; run passes them to
 * the static Tencent instance with a listener bound to this task.
 */
package cn.Velmeria.PhonePlus.service.contact;

import android.app.Activity;
import android.os.Bundle;

class QzoneShareTask implements Runnable {
    final TencentManager handler;
    final Activity activity;
    final Bundle bundle;

    QzoneShareTask(TencentManager handler, Activity activity, Bundle bundle) {
        this.handler = handler;
        this.activity = activity;
        this.bundle = bundle;
    }

    public void run() {
        TencentManager.s_tencent.shareToQzone(activity, bundle, new QzoneShareListener(this));
    }
}
