package cn.Velmeria.PhonePlus.service;

/**
 * Receives VoicePlayer events. The value returned by onError becomes the MediaPlayer error
 * handler's result.
 */
public interface PlayerListener {
    void onCompletion(VoicePlayer player);
    boolean onError(VoicePlayer player, int what, int extra);
    void onPrepared(VoicePlayer player);
    void onProgress(VoicePlayer player, int position, int total);

}
