/*
 * Turns a finished avatar download into a bitmap for the preview screen. When the reported code is
 * 0, it decodes the file at the given path with BitmapUtils.decodeFileRgb565 and sends it as
 * message 0 to the runnable's handler.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.graphics.Bitmap;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;

class AvatarDownloadCallback implements HttpErrorCallback {
    
    final AvatarDownloadRunnable runnable;
    
    AvatarDownloadCallback(AvatarDownloadRunnable avatarDownloadRunnable) {
        runnable = avatarDownloadRunnable;
    }

    @Override
    public void onFailure(String url, int code, String path) {
        // Any nonzero code sends nothing, so the handler receives no message in that case.
        if (code == 0) {
            Bitmap bitmap = BitmapUtils.decodeFileRgb565(path);
            runnable.handler.obtainMessage(0, bitmap).sendToTarget();
        }
    }
}
