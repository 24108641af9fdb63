/*
 * Receives the file chosen in the web view's chooser, resolves it to a filesystem path and uploads
 * it to the URL the page supplied. It first shows a progress dialog on the activity's UI thread.
 * It then hands the upload to PhonePlusApi with an UploadCallback, which later reads this object's
 * weak reference and BridgeCallback to report back to the page.
 */
package cn.Velmeria.PhonePlus.utils;

import android.net.Uri;
import android.webkit.ValueCallback;

import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

import com.tinkling.support.provider.ContentContractCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

class FileChooserCallback implements ValueCallback {

    final JsBridgeUtils utils;
    /**
     * onFileChosen and UploadCallback reach the activity only through this reference, and both do
     * nothing once it has been cleared.
     */
    Reference<JsBridgeUtils> utilsRef;
    BridgeCallback callback;
    private String url;

    @Override
    public void onReceiveValue(Object value) {
        // The chooser is expected to deliver a Uri; any other value type fails this cast.
        onFileChosen((Uri) value);
    }

    FileChooserCallback(JsBridgeUtils utils, JsBridgeUtils weaklyHeldUtils,
                        String url, BridgeCallback callback) {
        this.utils = utils;
        this.utilsRef = new WeakReference<JsBridgeUtils>(weaklyHeldUtils);
        this.callback = callback;
        this.url = url;
    }

    public void onFileChosen(Uri uri) {
        // A null uri or a path that resolves blank stops here, so nothing is uploaded and the
        // page's callback is never called.
        String path = uri == null ? null : ContentContractCompat.getPath(
                PNApplication.getAppContext(), uri);
        if (!StringUtils.isBlank(path)) {
            BaseActivity activity = this.utilsRef.get() == null ? null : (BaseActivity) this.utilsRef.get().mContext;
            if (activity != null) {
                activity.runOnUiThread(new cn.Velmeria.PhonePlus.utils.StopLoadingRunnable(this, activity));
                PhonePlusApi.uploadWithCallback(this.url, path, new cn.Velmeria.PhonePlus.utils.UploadCallback(this));
            }
        }
    }
}
