/*
 * Animates a 90-degree turn of the crop image about the crop centre in nine 10-degree steps, 20 ms
 * apart. The view is marked busy until the turn ends.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.graphics.Matrix;
import android.os.AsyncTask;

final class RotateAnimTask extends AsyncTask<Integer, Integer, Void> {
    final CropView cropView;
    private Matrix tempMatrix = new Matrix();

    RotateAnimTask(CropView cropView) {
        this.cropView = cropView;
    }

    @Override
    protected void onPreExecute() {
        cropView.busy = true;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        int sign = params[0];
        for (int i = 0; i < 90; ) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i += 10;
            // The parameter's sign sets the direction: 1 yields 10, 20 through 90, and -1 yields
            // -10 through -90.
            publishProgress(Integer.valueOf(sign * i));
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Each step rotates the unchanged start matrix, so angles are absolute rather than added
        // to the previous step.
        tempMatrix.set(cropView.startMatrix);
        tempMatrix.postRotate(values[0], cropView.cropCenter.x, cropView.cropCenter.y);
        // Only the final 90-degree step is applied with the flag set.
        cropView.applyMatrix(tempMatrix, Math.abs(values[0]) == 90);
    }

    @Override
    protected void onPostExecute(Void result) {
        cropView.busy = false;
        cropView.touchStarted = true;
        // Start and work matrices take the final image matrix, so later gestures continue from the
        // rotated state.
        cropView.startMatrix.set(cropView.imageView.getImageMatrix());
        cropView.workMatrix.set(cropView.startMatrix);
    }
}
