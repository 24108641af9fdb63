/*
 * When the video is ready, hides the loading dialog, passes the duration to onVideoProgress and,
 * in whole seconds, to onTimerTick, and starts playback.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPreviewAct activity;

    VideoPreparedListener(VideoPreviewAct act) {
        activity = act;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.dismissLoadingDialog();
        activity.onVideoProgress(activity.videoView, mp.getDuration());
        activity.videoView.start();
        activity.onTimerTick(mp.getDuration() / 1000);

        // Only a positive duration is shown, so 15500 ms shows 15", after which handler message 1
        // is sent.
        if (mp.getDuration() > 0) {
            activity.tvDuration.setText(mp.getDuration() / 1000 + "\"");
            activity.getHandler().sendEmptyMessage(1);
        }
    }
}
