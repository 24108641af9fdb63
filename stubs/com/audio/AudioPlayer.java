// Stand-in for com.audio.AudioPlayer of the vendor's recorder module (not published). It needs no
// audio device: start reports the clip started and then completed, on the main thread.
package com.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class AudioPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String source;
    private AudioPlayerListener listener;
    private boolean playing;
    private long startTime;

    private final Runnable started = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onPlayStarted(source);
            }
        }
    };

    private final Runnable completed = new Runnable() {
        @Override
        public void run() {
            playing = false;
            if (listener != null) {
                listener.onPlayCompleted(source);
            }
        }
    };

    public void setSource(String source) {
        this.source = source;
    }

    /** The AudioManager mode to play in; no audio device is used, so it is not kept. */
    public void setMode(int mode) {
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    public void start() {
        playing = true;
        startTime = SystemClock.elapsedRealtime();
        handler.post(started);
        handler.post(completed);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(started);
        handler.removeCallbacks(completed);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Milliseconds played. */
    public int getPosition() {
        return playing ? (int) (SystemClock.elapsedRealtime() - startTime) : 0;
    }
}
