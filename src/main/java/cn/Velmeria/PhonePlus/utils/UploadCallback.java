/*
 * Receives the upload response and forwards it to the UI thread as an UploadResultRunnable.
 */
package cn.Velmeria.PhonePlus.utils;

import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

class UploadCallback implements StringResultCallback {

    final FileChooserCallback fileChooserCallback;

    UploadCallback(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    @Override
    public void onResult(String data) {
        JsBridgeUtils ut = this.fileChooserCallback.utilsRef.get();
        // If the bridge has been collected by the time the response arrives, the response is
        // dropped and the page's callback is never called.
        if (ut != null) {
            BaseActivity activity = (BaseActivity) ut.mContext;

            activity.runOnUiThread(new cn.Velmeria.PhonePlus.utils.UploadResultRunnable(this, data, activity));
        }
    }
}
