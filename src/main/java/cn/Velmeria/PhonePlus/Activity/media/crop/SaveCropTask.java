/*
 * Background task that crops the view's bitmap using a copy of the image's current matrix and
 * saves the result to the output uri's path at the output quality. Back on the main thread, it
 * reports the bitmap and the saved uri to the listener, then fades out the loading indicator. The
 * view and the listener are held weakly, so either may be gone when the task ends.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.Velmeria.PhonePlus.Activity.media.CropUtil;

import java.io.File;
import java.lang.ref.WeakReference;

final class SaveCropTask extends AsyncTask<Void, Void, CropResult> {
    private WeakReference<OnCropListener> callbackRef;
    private WeakReference<CropView> viewRef;

    public SaveCropTask(CropView view, OnCropListener callback) {
        callbackRef = new WeakReference<OnCropListener>(callback);
        viewRef = new WeakReference<CropView>(view);
    }

    @Override
    protected CropResult doInBackground(Void... voids) {
        CropView view = viewRef.get();
        if (view == null) return null;

        CropResult result = new CropResult();
        // When the view reports an error, the result stays empty and the listener gets a null
        // bitmap and a null uri.
        if (view.noError) {
            result.croppedBitmap = view.cropBitmap(view.bitmap, new Matrix(view.imageView.getImageMatrix()));
            if (result.croppedBitmap != null && view.outputUri != null) { // 保存结果bitmap
                boolean ok = CropUtil.saveBitmap(result.croppedBitmap,
                        view.outputUri.getPath(), view.outputQuality);
                if (ok) result.croppedUri = view.outputUri;
                else {
                    File target = new File(view.outputUri.getPath());
                    if (target.exists()) target.delete();
                }
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(CropResult result) {
        CropView view = viewRef.get();
        if (view == null) return;
        OnCropListener callback = callbackRef.get();
        if (callback != null) {
            callback.onCropComplete(view, result.croppedBitmap, result.croppedUri);
        }

        Animation anim = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
        anim.setAnimationListener(new SaveAnimationListener(this, view));
        view.loadingView.startAnimation(anim);
    }
}
