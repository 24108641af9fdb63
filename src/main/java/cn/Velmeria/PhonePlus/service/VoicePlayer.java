/*
 * Wraps a MediaPlayer for one URI and forwards its prepared, completion and error events to a
 * PlayerListener. start, seekTo and onPrepared call updateProgress, which reports the position
 * and, while playing, posts ProgressTicker on the handler. The ticker re-posts itself about once
 * per second until playback stops. Pause, seek, completion, error and release remove the pending
 * ticker, so it neither runs twice nor outlives the player.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

public class VoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private final Uri uri;
    final MediaPlayer player;
    private PlayerListener listener;
    /**
     * Bound to the Looper of the thread that constructs the player; ticker runs and their progress
     * callbacks happen on that thread.
     */
    Handler handler = new Handler();
    private Runnable progressTicker = new ProgressTicker(this);

    private VoicePlayer(MediaPlayer player, Uri uri) {
        this.uri = uri;
        this.player = player;
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    /**
     * Returns null when MediaPlayer.create fails, so callers must check the result.
     */
    public static VoicePlayer create(Context context, Uri uri) {
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), uri);
        if (null == player) {
            return null;
        }
        return new VoicePlayer(player, uri);
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public Uri getUri() {
        return this.uri;
    }

    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    public int getDuration() {
        return this.player.getDuration();
    }

    public void start() {
        this.player.start();
        updateProgress();
    }

    public void pause() {
        this.player.pause();
        this.handler.removeCallbacks(this.progressTicker);
    }

    /**
     * Clearing the listener keeps late callbacks from reaching it; the wrapped player cannot be
     * used afterwards.
     */
    public void release() {
        if (this.player.isPlaying()) {
            this.player.stop();
        }
        this.player.release();
        this.handler.removeCallbacks(this.progressTicker);
        this.listener = null;
    }

    public void seekTo(int msec) {
        this.handler.removeCallbacks(this.progressTicker);
        this.player.seekTo(msec);
        updateProgress();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.handler.removeCallbacks(this.progressTicker);
        if (null != this.listener) {
            this.listener.onCompletion(this);
        }
    }

    /**
     * Returning false, which is also the result with no listener, makes MediaPlayer call
     * onCompletion next, per its error contract.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.handler.removeCallbacks(this.progressTicker);
        if (null != this.listener) {
            return this.listener.onError(this, what, extra);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (null != this.listener) {
            this.listener.onPrepared(this);
        }
        updateProgress();
    }

    private void updateProgress() {
        reportProgress();
        if (this.player.isPlaying()) {
            this.handler.post(this.progressTicker);
        }
    }

    /**
     * Calls onProgress only when the duration is positive, but always returns the position, which
     * ProgressTicker uses to compute its delay.
     */
    final int reportProgress() {
        final MediaPlayer player = this.player;
        if (player == null) {
            return 0;
        }
        final int position = player.getCurrentPosition();
        final int duration = player.getDuration();
        if (null != this.listener && duration > 0) {
            this.listener.onProgress(this, position, duration);
        }
        return position;
    }
}
