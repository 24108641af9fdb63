// Stand-in for com.audio.AudioPlayerListener of the vendor's recorder module (not published).
package com.audio;

public interface AudioPlayerListener {
    void onPlayStarted(String file);

    void onPlayCompleted(String file);

    void onPlayFailed(String file);
}
