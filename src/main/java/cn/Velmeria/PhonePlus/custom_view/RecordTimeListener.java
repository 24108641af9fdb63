/*
 * Enforces a five-minute recording cap on each chronometer tick, measuring elapsed time from the
 * chronometer's base, and shows a countdown toast during the final twenty seconds.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class RecordTimeListener implements Chronometer.OnChronometerTickListener {

    final AudioRecorderControl control;
    /**
     * One toast is created lazily and reused, so each tick replaces its text instead of stacking
     * new toasts.
     */
    Toast toast = null;

    RecordTimeListener(AudioRecorderControl arc) {
        this.control = arc;
    }

    public void onChronometerTick(Chronometer chrono) {
        long time = SystemClock.elapsedRealtime() - chrono.getBase();
        // 达到5分钟录音上限
        if (time >= 60 * 5 * 1000) {
            // At the cap it posts message 2 to the control's handler and notifies any listener,
            // then returns so no countdown toast follows.
            control.handler.sendEmptyMessage(2);
            if (control.recorderListener != null) {
                control.recorderListener.onPlaybackStop();
            }
            return;
        }

        // 在最后20秒时每隔一秒提示一下
        if (time >= 60 * 5 * 1000 - 20 * 1000) {
            // The extra second rounds the count up: at 285,500 ms, (300,000 - 285,500 + 1,000) /
            // 1000 = 15, and at 280,000 ms the first toast shows 21.
            int remain = (int) ((60 * 5 * 1000 - time + 1000) / 1000);
            if (remain > 0) {
                if (toast == null) {
                    toast = Toast.makeText(control.getContext(), control.getContext().getString(StringResources.lu_yin_shi_jian_hai_you_miao, remain),
                            Toast.LENGTH_SHORT);
                } else {
                    toast.setText(control.getContext().getString(StringResources.lu_yin_shi_jian_hai_you_miao, remain));
                }

                toast.show();
            }
        }
    }
}
