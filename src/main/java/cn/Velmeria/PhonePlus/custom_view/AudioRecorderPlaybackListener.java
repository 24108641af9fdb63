/*
 * Mirrors playback events onto a recorder control's timer and replay view. Start resets the timer
 * base to the current elapsed realtime, starts it, and switches the replay view to the pause icon
 * and label. Stop, end and error all do the same thing: they stop the timer and restore the play
 * icon and label, so the view returns to its idle look however playback finished. Progress
 * positions cause no UI change.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.os.SystemClock;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.NoOpPlayListener;

class AudioRecorderPlaybackListener extends NoOpPlayListener {
    final AudioRecorderControl recorderControl;
    AudioRecorderPlaybackListener(AudioRecorderControl control){
        this.recorderControl = control;
    }
    @Override
    public void onPlayStop() {
        recorderControl.timer.stop();
        recorderControl.replayView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.picture_process_play_seletor, 0, 0);
        recorderControl.replayView.setText(StringResources.hui_fang);
    }

    @Override
    public void onPlayStart() {
        // Setting the base to now makes the timer count from zero for each playback instead of
        // continuing from the previous one.
        recorderControl.timer.setBase(SystemClock.elapsedRealtime());
        recorderControl.timer.start();
        recorderControl.replayView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.picture_process_pause_seletor, 0, 0);
        recorderControl.replayView.setText(StringResources.zan_ting);
    }

    @Override
    public void onProgress(int position) {

    }

    @Override
    public void onPlayEnd() {
        recorderControl.timer.stop();
        recorderControl.replayView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.picture_process_play_seletor, 0, 0);
        recorderControl.replayView.setText(StringResources.hui_fang);
    }

    @Override
    public void onPlayError() {
        recorderControl.timer.stop();
        recorderControl.replayView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.picture_process_play_seletor, 0, 0);
        recorderControl.replayView.setText(StringResources.hui_fang);
    }
}
