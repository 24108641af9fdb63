/*
 * Hides the progress bar when run. `BubbleImageUploadListener` posts it to the bar once progress
 * reaches 100 percent.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;
import android.widget.ProgressBar;

class BubbleProgressHider implements Runnable {
    final BubbleImageUploadListener listener;
    final ProgressBar bar;

    BubbleProgressHider(BubbleImageUploadListener listener, ProgressBar bar) {
        this.listener = listener;
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.setVisibility(View.GONE);
    }
}
