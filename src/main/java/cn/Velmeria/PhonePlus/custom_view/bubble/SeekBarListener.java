/*
 * Seeks the dialog's player when the user releases the seek bar; progress changes during the drag
 * are ignored.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MeetingRecordingDialog dialog;

    SeekBarListener(MeetingRecordingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (dialog.player != null) {
            int progress = seekBar.getProgress();
            final int duration = dialog.player.getDuration();
            // Progress is on the dialog's 0..1000 scale, so 250 on a 120000 ms recording seeks to
            // 30000 ms. Nothing happens when there is no player.
            final int milliSeconds = (int) (progress / 1000.0f * duration);
            dialog.player.seekTo(milliSeconds);
        }
    }
}
