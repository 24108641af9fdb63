/*
 * On a playback error, deletes the video file at path if it exists. It returns false, so the
 * MediaPlayer treats the error as unhandled and goes on to call its completion listener.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.media.MediaPlayer;

import java.io.File;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPreviewAct activity;
    final String path;

    VideoErrorListener(VideoPreviewAct act, String filePath) {
        activity = act;
        path = filePath;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        return false;
    }
}
