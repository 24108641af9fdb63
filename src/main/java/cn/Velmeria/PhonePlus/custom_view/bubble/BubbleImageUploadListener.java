/*
 * Writes upload progress into the `ProgressBar` held as the listener's context and posts a
 * `BubbleProgressHider` once the upload reaches 100 percent.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.ProgressBar;

import cn.Velmeria.PhonePlus.service.upload.ProgressListener;

class BubbleImageUploadListener extends ProgressListener {
    final BubbleImage image;

    BubbleImageUploadListener(BubbleImage image, Object context) {
        super(context);
        this.image = image;
    }

    @Override
    public void onProgress(String key, long progress, long total) {
        if (getContext() != null) {
            ProgressBar progressBar = (ProgressBar) getContext();
            // Only the bar whose tag equals the upload key is updated, so progress for another key
            // leaves it untouched.
            if (progressBar != null && key.equals(progressBar.getTag())) {
                // Multiplying before dividing keeps the percentage whole: 512 of 2048 gives 51200
                // / 2048 = 25.
                int percent = (int) (progress * 100 / total);
                progressBar.setProgress(percent);
                if (percent >= 100) {
                    progressBar.post(new BubbleProgressHider(this, progressBar));
                }
            }
        }
    }
}
