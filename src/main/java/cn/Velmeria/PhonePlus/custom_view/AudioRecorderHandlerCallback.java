/*
 * Drives the AudioRecorderControl views from message codes 1 to 6. Prepare shows the loader.
 * Recording starts the timer and shows the mic. Volume updates resize the white mic overlay.
 * Cancel, too-short and hide change what is visible. Unknown codes return false so the Handler
 * handles them itself.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

class AudioRecorderHandlerCallback implements Handler.Callback {

    final AudioRecorderControl recorder;

    AudioRecorderHandlerCallback(AudioRecorderControl recorder){
        this.recorder = recorder;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean isHandled = true;
        switch (msg.what) {
            // Shows the recorder and its loader, hides the mic and shows the play layout.
            case 1: // prepare
                if (!ViewUtils.isVisible(recorder))
                    recorder.setVisibility(View.VISIBLE);
                if (!ViewUtils.isVisible(recorder.loaderBar))
                    recorder.loaderBar.setVisibility(View.VISIBLE);
                if (ViewUtils.isVisible(recorder.micContainer)) {
                    recorder.micContainer.setVisibility(View.INVISIBLE);
                }
                ViewUtils.setVisible(recorder.playLayout, true);
                break;
            case 2: // cancel
                // timer must be non-null here; only case 4 checks it.
                recorder.timer.stop();
                ViewUtils.setVisible(recorder.playLayout, true);
                if (ViewUtils.isVisible(recorder.micContainer)) {
                    recorder.micContainer.setVisibility(View.INVISIBLE);
                }
                break;
            case 3: // volume level, arg1 in percent
                // Resizes only while not cancelled and while recordState is non-zero, because
                // recordState serves as the full height.
                if (!recorder.cancelled && recorder.recordState != 0) {
                    if (ViewUtils.isVisible(recorder.micContainer)) {
                        // The height shrinks as the volume rises: recordState 200 and arg1 30 give
                        // 200 * 70 / 100 = 140. It multiplies before dividing, so integer division
                        // doesn't drop small levels.
                        recorder.layoutParams.height = (recorder.recordState * (100 - msg.arg1) / 100);
                        recorder.whiteMicView.setLayoutParams(recorder.layoutParams);
                    }
                }
                break;
            case 4: // recording
                if (recorder.timer != null) {
                    // The timer restarts from zero when recording begins.
                    recorder.timer.setBase(SystemClock.elapsedRealtime());
                    recorder.timer.start();
                }
                if (!ViewUtils.isVisible(recorder))
                    recorder.setVisibility(View.VISIBLE);
                if (ViewUtils.isVisible(recorder.loaderBar))
                    recorder.loaderBar.setVisibility(View.GONE);
                if (!ViewUtils.isVisible(recorder.micContainer)) {
                    recorder.micContainer.setVisibility(View.VISIBLE);
                }
                // Hides the play layout while recording; prepare and cancel show it again.
                ViewUtils.setVisible(recorder.playLayout, false);
                break;
            case 5: // record too short
                if (!ViewUtils.isVisible(recorder))
                    recorder.setVisibility(View.VISIBLE);
                // Leaves the mic container and the play layout as they were.
                if (ViewUtils.isVisible(recorder.loaderBar))
                    recorder.loaderBar.setVisibility(View.GONE);
                break;
            case 6: // hide
                ViewUtils.setVisible(recorder, false);
                break;
            default:
                isHandled = false;
                break;
        }
        return isHandled;
    }
}
