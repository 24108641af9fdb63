/*
 * Animates a pan and zoom of the crop image starting from its current matrix. It records the
 * starting scale before running and publishes eased fractions of the offset and scale change about
 * every 20 ms. At the end it checks the image against the crop rectangle, and matrixPending stays
 * true unless both offsets computed by CropUtil are 0.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;

import cn.Velmeria.PhonePlus.Activity.media.CropUtil;

class ScaleAnimTask extends AsyncTask<Float, Float, Void> {
    final CropView cropView;
    private Matrix tempMatrix = new Matrix();
    private float baseScaleX = 1F, baseScaleY = 1F;

    ScaleAnimTask(CropView cropView) {
        this.cropView = cropView;
    }

    @Override
    protected void onPreExecute() {
        cropView.matrixPending = true;
        Matrix matrix = cropView.imageView.getImageMatrix();
        // If reading the scale throws an Error, the view is reset to the start matrix and the task
        // is cancelled before it runs.
        try {
            baseScaleX = CropUtil.getScaleX(matrix);
            baseScaleY = CropUtil.getScaleY(matrix);
        } catch (Error e) {
            cropView.applyMatrix(cropView.startMatrix, true);
            cancel(true);
            cropView.matrixPending = false;
        }
        cropView.startMatrix.set(matrix);
    }

    @Override
    protected Void doInBackground(Float... params) {
        float offsetX, offsetY, scaleX = 0, scaleY = 0;
        // Two parameters give a translation only, three or more add an equal scale change on both
        // axes, and fewer than two end the task with no steps.
        if (params.length == 2) {
            offsetX = params[0];
            offsetY = params[1];
        } else if (params.length > 2) {
            offsetX = params[0];
            offsetY = params[1];
            scaleX = scaleY = params[2];
        } else return null;
        for (int i = 9; i <= 81; i += 9) {
            float rate = CropUtil.getProgressRate(i);
            publishProgress(offsetX * rate, offsetY * rate, scaleX * rate, scaleY * rate);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A last step applies the full change, so the animation lands on its target while still
        // pending.
        if (cropView.matrixPending) {
            publishProgress(offsetX, offsetY, scaleX, scaleY);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        tempMatrix.set(cropView.startMatrix);
        tempMatrix.postTranslate(values[0], values[1]);
        // The scale change is added to the base scale: with base 2 and change 1, the factor is 3 /
        // 2 = 1.5, applied about the crop centre.
        tempMatrix.postScale((baseScaleX + values[2]) / baseScaleX,
                (baseScaleY + values[3]) / baseScaleY,
                cropView.cropCenter.x, cropView.cropCenter.y);
        cropView.applyMatrix(tempMatrix, false);
    }

    @Override
    protected void onPostExecute(Void result) {
        RectF dstRect = new RectF(cropView.imageRect);
        tempMatrix.mapRect(dstRect, cropView.imageRect);
        int left = CropUtil.getHorizontalOffset(dstRect, cropView.cropRect);
        int top = CropUtil.getVerticalOffset(dstRect, cropView.cropRect);
        if (left == 0 && top == 0) {
            cropView.matrixPending = false;
            cropView.touchStarted = true;
        }
        cropView.applyMatrix(tempMatrix, true);
        cropView.startMatrix.set(tempMatrix);
        cropView.workMatrix.set(tempMatrix);
    }
}
