package cn.velmeria.phoneplus.audioadapter.model;

import android.content.Context;
import android.media.AudioManager;

/**
 * Applies the audio setting of each call state ("processIncall", "ringBack", "afterVoice",
 * "reset", ...): the adapter pack's setting for the state, otherwise the communication mode for a
 * call state and the normal mode for "reset".
 */
public class AudioStateModel extends AudioChannelModel {
    private final AudioManager audioManager;
    private final int streamType;

    public AudioStateModel(Context context, int streamType) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.streamType = streamType < 0 ? AudioManager.STREAM_VOICE_CALL : streamType;
    }

    public void setState(String state) {
        StateSetting setting = getStateSetting(state);
        boolean reset = "reset".equals(state);
        int mode = setting != null && setting.mode != -2 ? setting.mode
                : (reset ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        writeLog(state);
        audioManager.setMode(mode);
        if (setting != null) {
            audioManager.setSpeakerphoneOn(setting.speaker);
        } else if (reset) {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public void setAudioMode(String state) {
        setState(state);
    }

    public void setMode(String state) {
        setState(state);
    }

    /** 通话声音开始: the call's stream takes the audio focus. */
    public void onVoiceStart() {
        audioManager.requestAudioFocus(null, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /** 通话结束: the audio focus is given back. */
    public void onReset() {
        audioManager.abandonAudioFocus(null);
    }
}
