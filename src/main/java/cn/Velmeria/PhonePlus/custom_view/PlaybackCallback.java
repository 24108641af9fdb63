/*
 * Callbacks raised when playback starts, stops or is reset.
 */
package cn.Velmeria.PhonePlus.custom_view;

public interface PlaybackCallback {
    void onPlaybackStart();

    void onPlaybackStop();

    void onPlaybackReset();
}
