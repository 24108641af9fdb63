/*
 * Posted to the box by VoiceRecordCallback when a recording's duration is under 1000, to show the
 * too-short toast on the box's thread.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;

//录音时间太短提示
class TimeoutToastRunnable implements Runnable {
    final VoiceRecordCallback parent;

    TimeoutToastRunnable(VoiceRecordCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(this.parent.box.getContext(), StringResources.lu_yin_shi_jian_tai_duan, Toast.LENGTH_SHORT).show();
    }
}
