package cn.Velmeria.PhonePlus.service;

/**
 * Receives VoicePlayer events. The value returned by onError2 becomes the MediaPlayer error
 * handler's result.
 */
public interface PlayerListener {
    void onCompletion2(VoicePlayer player);
    boolean onError2(VoicePlayer player, int what, int extra);
    void onPrepared2(VoicePlayer player);
    void onProgress(VoicePlayer player, int position, int total);

}
