/*
 * Process-wide holder of one ProximityAudioController that plays voice clips by path. play
 * toggles: calling it with the clip already playing stops it, while a different path stops the
 * current clip and starts the new one. stop, the toggle-off path and release call
 * ServiceHelper.requestUserSync. A RemoteException there is printed and ignored, so playback
 * control still proceeds.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.RemoteException;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class VoicePlayManager {
    private static VoicePlayManager instance;
    private ProximityAudioController player;

    /**
     * Created lazily on the first call; the constructor builds the controller from preferences.
     */
    public static VoicePlayManager getInstance() {
        if (instance == null) {
            instance = new VoicePlayManager();
        }
        return instance;
    }

    private VoicePlayManager() {
        initPlayer();
    }

    /**
     * When the secondary preference SDKEY_RECEIVER_PLAY_VOICE is true, the controller gets the
     * extra 0 argument; otherwise it gets the context alone. The preference is read only when
     * initPlayer runs.
     */
    public void initPlayer() {
        if (SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean(
                "SDKEY_RECEIVER_PLAY_VOICE", false)) {
            player = new ProximityAudioController(
                    PNApplication.getAppContext(), 0);
        } else {
            player = new ProximityAudioController(PNApplication.getAppContext());
        }
    }

    public boolean isPlaying(String voicePath) {
        return player.isPlaying()
                && !StringUtils.isBlank(voicePath)
                && voicePath.equals(player.getCurrentSource());
    }

    /**
     * A listener attached mid-playback gets the current position at once rather than waiting for
     * the next progress event.
     */
    public void setCallback(PlayListener callback) {
        this.player.setListener(callback);
        if (callback != null && player.isPlaying()) {
            callback.onProgress(player.getPlayPosition());
        }
    }

    public void play(String voicePath, PlayListener callback) {
        if (StringUtils.isBlank(voicePath)) {
            return;
        }
        if (player.isPlaying()) {
            if (voicePath.equals(player.getCurrentSource())) {
                player.stopAndReset();
                try {
                    ServiceHelper.getInstance().requestUserSync();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            } else {
                player.stopAndReset();
            }
        }
        player.play(voicePath, callback);
    }

    public void stop() {
        if (player.isPlaying()) {
            try {
                ServiceHelper.getInstance().requestUserSync();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            player.stopAndReset();
        }
    }

    public void release() {
        try {
            ServiceHelper.getInstance().requestUserSync();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        player.release();
    }
}
