/*
 * Captures the black microphone view's height and the white microphone view's layout params once
 * layout has happened, then unregisters itself.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

class RecorderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AudioRecorderControl control;

    RecorderLayoutListener(AudioRecorderControl arc) {
        this.control = arc;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // recordState holds that height, and zero means not yet captured; if the view still
        // reports height 0, the listener stays registered and retries on the next layout.
        if (control.recordState == 0) {
            control.recordState = control.blackMicView.getHeight();
            control.layoutParams = control.whiteMicView.getLayoutParams();
        }

        if (control.recordState != 0) {
            // API 16 and newer use the renamed removal method.
            if (Build.VERSION.SDK_INT >= 16) {
                control.blackMicView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                control.blackMicView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }

}
