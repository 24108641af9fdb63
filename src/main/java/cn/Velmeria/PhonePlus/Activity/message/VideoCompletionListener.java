package cn.Velmeria.PhonePlus.Activity.message;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoPreviewAct activity;

    VideoCompletionListener(VideoPreviewAct act) {
        activity = act;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Looping restarts playback. onPlayStarted runs before the progress bar is reset,
        // so the bar exists.
        if (activity.loop) {
            activity.videoView.start();
            activity.onPlayStarted();
            activity.progressBar.setProgress(0);
        } else {
            activity.onPlayCompleted();
        }
    }
}
