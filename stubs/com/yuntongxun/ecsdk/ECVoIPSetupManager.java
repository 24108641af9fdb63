// Stand-in for com.yuntongxun.ecsdk.ECVoIPSetupManager of the yuntongxun VoIP SDK (not on Maven
// Central). It keeps the settings the app reads back; no audio device is touched. Setters answer 0 for success.
package com.yuntongxun.ecsdk;

public class ECVoIPSetupManager {
    public enum AudioType {
        AUDIO_EC
    }

    public enum AudioMode {
        EC_Conference
    }

    private boolean mute;
    private boolean loudSpeaker;

    public void setVoIPCallUserInfo(VoIPCallUserInfo userInfo) {
    }

    public void setOutgoingSoundEnabled(boolean enabled) {
    }

    public void setAudioConfigEnabled(AudioType type, boolean enabled, AudioMode mode) {
    }

    public boolean getMuteStatus() {
        return mute;
    }

    public int setMute(boolean mute) {
        this.mute = mute;
        return 0;
    }

    public boolean getLoudSpeakerStatus() {
        return loudSpeaker;
    }

    public int enableLoudSpeaker(boolean enable) {
        loudSpeaker = enable;
        return 0;
    }
}
