package cn.Velmeria.PhonePlus.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import cn.Velmeria.PhonePlus.PNApplication;

import java.io.IOException;

/**
 * Singleton helper class to play ringtone & vibrate
 */
public class AlertPlayer {

    private static AlertPlayer instance = null;

    public static AlertPlayer getInstance() {
        if (instance == null) {
            instance = new AlertPlayer();
        }
        return instance;
    }

    private Vibrator vibrator;
    /**
     * Off/on pairs in ms: wait 500, vibrate 500, wait 500, vibrate 500. Repeat -1 plays it once.
     */
    private static long[] vibratePattern = {500, 500, 500, 500};

    private long lastPlayTime;
    /**
     * Set to the ringtone's length in ms once prepared; 0 means no wait.
     */
    int ringDuration = 0;

    /**
     * Player for ringtone
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private AlertPlayer() {
    }

    /**
     * Play the notification sound if forcePlay is true and vibrate if vibrate
     * is true, as far as the ringer mode allows
     * 
     * @param ctx
     *            Context
     * @param forcePlay
     *            Is forcePlay
     * @param vibrate
     *            Is vibrate
     */
    public boolean playAlert(Context ctx, boolean forcePlay, boolean vibrate) {

        // Maps forcePlay to the -1/0 convention of playRingtoneAndVibrate.
        int ringtoneFlags = forcePlay ? -1 : 0;

        try {
            return this.playRingtoneAndVibrate(ctx, ringtoneFlags, vibrate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Play the notification sound if ringtoneFlags is -1 and vibrate if
     * vibrate is true, as far as the ringer mode allows
     * 
     * @param context
     *            Context
     * @param ringtoneFlags
     *            -1 to play the sound, 0 not to
     * @param vibrate
     *            Is vibrate
     * @throws IOException
     */
    public synchronized boolean playRingtoneAndVibrate(Context context, int ringtoneFlags, boolean vibrate) throws IOException {

        // Firstly, check ring duration
        if (System.currentTimeMillis() - lastPlayTime < ringDuration) {
            return false;
        }

        // Then, based on current ringer mode, determine whether we should
        // play or vibrate
        AudioManager ringerMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate mode drops the sound, silent mode drops both, and normal mode keeps the request.
        switch (ringerMgr.getRingerMode()) {
        case AudioManager.RINGER_MODE_VIBRATE:
            ringtoneFlags = 0;
            break;
        case AudioManager.RINGER_MODE_SILENT:
            ringtoneFlags = 0;
            vibrate = false;
            break;
        }

        if (ringtoneFlags == 0 && !vibrate) {
            // true means handled, even though nothing was played.
            return true; // Do not need to do anything in this case
        }

        // Vibration is skipped as well while a sound is playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Something is already playing, do not interrupt it
            return true;
        }

        // A notification-stream volume of 0 also skips the sound; only vibration can then happen.
        if (ringtoneFlags != 0 && ringerMgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0 && ringtoneFlags == -1) {

            // We will stop the old ringtone if still possible
            stopRingtone();

            Uri pathUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mediaPlayer.setDataSource(context, pathUri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new PreparedDurationListener(AlertPlayer.this));
            mediaPlayer.start();
            lastPlayTime = System.currentTimeMillis();
        }

        if (vibrate) {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(vibratePattern, -1);
        }

        return true;
    }

    /**
     * Vibrate shortly; the duration argument is not used.
     * 
     * @param duration
     */
    public static void vibrateNotify(int duration) {
        Context context = PNApplication.getAppContext().getApplicationContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Wait 100 ms, vibrate 50 ms, once.
        vibrator.vibrate(new long[] { 100, 50 }, -1);
    }

    /**
     * Close media player and stop to play
     */
    public void stopRingtone() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
    }
}
