/*
 * Background task that decodes an image path into an RGB_565 bitmap within the view's size and
 * pixel limits and reads its rotation. Back on the main thread, it hands the result to the crop
 * view and fades out the view's loading indicator. The view is held weakly, so a view that has
 * been discarded ends the work early.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.Velmeria.PhonePlus.Activity.media.CropUtil;

import java.lang.ref.WeakReference;

final class LoadBitmapTask extends AsyncTask<String, Void, CropSaveResult> {
    private WeakReference<CropView> viewRef;
    private boolean keepAspect;

    public LoadBitmapTask(CropView view, boolean keepAspectRatio) {
        viewRef = new WeakReference<CropView>(view);
        keepAspect = keepAspectRatio;
    }

    @Override
    protected CropSaveResult doInBackground(String... params) {
        CropView view = viewRef.get();
        if (view == null) return null;

        CropSaveResult saveResult = new CropSaveResult();
        saveResult.bitmap = CropUtil.decodeBitmap(params[0], Bitmap.Config.RGB_565,
                view.maxDecodeSize, view.maxDecodePixels);
        // Rotation is read only when decoding succeeded; otherwise it stays 0.
        if (saveResult.bitmap == null) saveResult.rotation = 0;
        else saveResult.rotation = CropUtil.readImageRotation(params[0]);
        return saveResult;
    }

    @Override
    protected void onPostExecute(CropSaveResult saveResult) {
        CropView view = viewRef.get();
        if (view == null) return;

        // A failed decode is reported as error code -5 instead of showing an image.
        if (saveResult.bitmap == null) view.reportError(-5);
        else view.setImageBitmapRotated(saveResult.bitmap, saveResult.rotation, keepAspect);

        Animation anim = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
        anim.setAnimationListener(new LoadAnimationListener(this, view));
        view.loadingView.startAnimation(anim);
    }
}
