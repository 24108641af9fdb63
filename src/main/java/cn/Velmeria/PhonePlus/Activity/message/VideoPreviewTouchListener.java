/*
 * Toggles video preview playback on each touch down. A playing video pauses, the play icon shows
 * and a user sync is requested. Otherwise the video starts, the icon hides and a user update is
 * requested.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.annotation.SuppressLint;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class VideoPreviewTouchListener implements View.OnTouchListener {
    final VideoPreviewAct preview;

    VideoPreviewTouchListener(VideoPreviewAct preview) {
        this.preview = preview;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Nothing happens when videoView is null.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (preview.videoView != null && preview.videoView.isPlaying()) {
                preview.playPauseView.setVisibility(View.VISIBLE);
                preview.videoView.pause();

                try {
                    ServiceHelper.getInstance().requestUserSync();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            } else if (preview.videoView != null) {
                preview.playPauseView.setVisibility(View.GONE);
                preview.videoView.start();

                preview.onPlayStarted();
                // Handler message 1 is sent only once the duration is known, that is, above 0.
                if (preview.videoView.getDuration() > 0) {
                    preview.getHandler().sendEmptyMessage(1);
                }

                try {
                    ServiceHelper.getInstance().requestUserUpdate();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        }
        // Returning true consumes every touch event, including moves and ups that are otherwise
        // ignored.
        return true;
    }
}
