/*
 * Plays one audio source at a time through AudioPlayer and moves it between loudspeaker and
 * earpiece as the proximity sensor reports near or far. Sensor readings go through
 * onSensorChanged, which schedules a DelayedRouteTask 500 ms later on a main-looper handler; the
 * task restarts the current source on the new route through play(String, boolean). AudioPlayer
 * events drive the PlayListener callbacks and start or stop ProgressUpdater, which reposts itself
 * every 300 ms. currentSource, earpieceMode, pendingSwitch, audioPlayer and handler are
 * package-visible so those task classes can read and clear them. release or stopAndReset stops
 * playback and unregisters the sensor.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.audio.AudioPlayer;
import com.audio.AudioPlayerListener;

import java.lang.ref.WeakReference;

public class ProximityAudioController implements SensorEventListener, AudioPlayerListener {

    /**
     * The source being played now; play events for any other file are ignored, and
     * DelayedRouteTask replays this one on a new route.
     */
    String currentSource = null;

    /**
     * True only while the current playback was started on the earpiece path; every reset,
     * completion or failure sets it back to false.
     */
    boolean earpieceMode = false;

    /**
     * At most one scheduled route change; scheduleRouteSwitch keeps or replaces it, and
     * DelayedRouteTask clears it when it runs.
     */
    DelayedRouteTask pendingSwitch;

    private AudioManager audioManager;

    AudioPlayer audioPlayer;

    Handler handler;

    private Context context;

    /**
     * Held weakly, so a listener that nothing else references may be collected, and callbacks then
     * go nowhere.
     */
    private WeakReference<PlayListener> callbackRef;

    /**
     * Mode handed to AudioPlayer on the speaker route; MODE_NORMAL makes play(String, boolean)
     * take the earpiece path every time.
     */
    private int audioMode = AudioManager.MODE_IN_COMMUNICATION;

    private SensorManager sensorManager;
    private Sensor proximitySensor;
    /**
     * Last route decided from the sensor; it starts far, so a first playback uses the speaker.
     */
    private boolean isFar = true;

    /**
     * -100.0f marks that no reference reading is stored yet; the first sensor event records one in
     * preferences, so later instances reuse it.
     */
    private float firstSensorDistance = SharedPrefsFactory.getInstance().getDefaultPrefs().getFloat("FIRST_SENSOR_DISTANCE", -100.0f);
    /**
     * Whether the reference reading has been classified as near or far, which is decided by the
     * first later reading that differs from it.
     */
    private boolean isKnownFirstDistance = SharedPrefsFactory.getInstance().getDefaultPrefs().getBoolean("IS_KNOWN_FIRST_SENSOR_DISTANCE", false);
    private boolean isFirstDistanceFar = SharedPrefsFactory.getInstance().getDefaultPrefs().getBoolean("IS_FIRST_SENSOR_DISTANCE_FAR", true);

    /**
     * Posts the play position to the listener every 300 ms while playing
     */
    public Runnable progressUpdater = new ProgressUpdater(this);

    /**
     * Looks up the proximity sensor, which is null on a device without one; registerSensor then
     * registers nothing.
     */
    public ProximityAudioController(Context context) {
        this.context = context;

        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        handler = new Handler(Looper.getMainLooper());

        isFar = true;
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    /**
     * This variant never sets sensorManager, so sensor registration does nothing and playback
     * stays on the speaker route unless audioMode is MODE_NORMAL.
     */
    public ProximityAudioController(Context context, int audioMode) {
        this.context = context;
        this.audioMode = audioMode;

        handler = new Handler(Looper.getMainLooper());

        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Set play listener.
     * 
     * @param listener
     */
    public void setListener(PlayListener listener) {
        callbackRef = new WeakReference<PlayListener>(listener);
    }

    /**
     * Get listener set by {@link #setListener(PlayListener)}
     * 
     * @return
     */
    protected PlayListener getListener() {
        return callbackRef == null ? null : callbackRef.get();
    }

    /**
     * Registers the sensor only when nothing is playing, so it is not registered twice. The
     * listener is set after play, so stopping a previous source reports onPlayStop to the previous
     * listener.
     */
    public void play(final String source, PlayListener listener) {
        if (!isPlaying()) {
            registerSensor();
        }
        play(source, !isFar);
        setListener(listener);
    }

    /**
     * Always starts over with a new AudioPlayer. The earpiece path is taken when requested and an
     * AudioManager exists, or whenever audioMode is MODE_NORMAL; it turns the speakerphone off and
     * plays in MODE_NORMAL.
     */
    synchronized void play(final String source, boolean earpiece) {
        if (audioPlayer != null) {
            resetPlayer();
        }
        audioPlayer = new AudioPlayer();
        audioPlayer.setSource(source);
        if (earpiece && null != audioManager || audioMode == AudioManager.MODE_NORMAL) {
            earpieceMode = true;
            audioManager.setSpeakerphoneOn(false);
            audioPlayer.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioPlayer.setMode(audioMode);
        }
        audioPlayer.setListener(this);
        currentSource = source;
        audioPlayer.start();
    }

    private void registerSensor() {
        if (sensorManager != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, proximitySensor);
        }
    }

    @Deprecated
    @Override
    public void onSensorChanged(SensorEvent event) {
        // With a wired headset plugged in, sensor readings are ignored and the route is left as it
        // is.
        if (audioManager.isWiredHeadsetOn()) {
            return;
        }

        if (event.values == null || event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
            return;
        }

        float distance = event.values[0];
        // The first reading only becomes the reference and switches nothing.
        if (firstSensorDistance == -100.0f) {
            firstSensorDistance = distance;
            SharedPrefsFactory.getInstance().getDefaultPrefs().put("FIRST_SENSOR_DISTANCE", distance);

        } else if (distance > firstSensorDistance) { // far
            if (!isKnownFirstDistance) {
                isKnownFirstDistance = true;
                isFirstDistanceFar = false;
                SharedPrefsFactory.getInstance().getDefaultPrefs().put("IS_KNOWN_FIRST_SENSOR_DISTANCE", true);
                SharedPrefsFactory.getInstance().getDefaultPrefs().put("IS_FIRST_SENSOR_DISTANCE_FAR", false);
            }
            // isFar is updated only after the switch call, because switchToSpeaker and
            // switchToEarpiece compare against the previous state.
            switchToSpeaker();
            isFar = true;

        } else if (distance < firstSensorDistance) { // near
            if (!isKnownFirstDistance) {
                isKnownFirstDistance = true;
                isFirstDistanceFar = true;
                SharedPrefsFactory.getInstance().getDefaultPrefs().put("IS_KNOWN_FIRST_SENSOR_DISTANCE", true);
                SharedPrefsFactory.getInstance().getDefaultPrefs().put("IS_FIRST_SENSOR_DISTANCE_FAR", true);
            }
            switchToEarpiece();
            isFar = false;

        } else {
            // A reading equal to the reference uses the stored classification, which defaults to
            // far until one is recorded.
            if (isFirstDistanceFar) { // far
                switchToSpeaker();
                isFar = true;
            } else { // near
                switchToEarpiece();
                isFar = false;
            }
        }
    }

    /**
     * Schedules only on an actual near-to-far change, so repeated far readings post nothing.
     */
    private void switchToSpeaker() {
        if (!isFar) {
           scheduleRouteSwitch(false);
        }
    }

    private void switchToEarpiece() {
        if (isFar) {
          scheduleRouteSwitch(true);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * earpieceMode is read before resetPlayer clears it. The speakerphone and MODE_NORMAL are
     * reset only after speaker-route playback and outside a phone call; if the in-call check
     * throws, it counts as not in a call.
     */
    public synchronized void stopAndReset() {
        final boolean configureRoute = !earpieceMode;

        resetPlayer();
        unregisterSensor();

        if (configureRoute && audioManager != null) {
            boolean inPhoneCall = false;
            try {
                inPhoneCall = ServiceHelper.getInstance().getDataService().isInCall();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!inPhoneCall) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }

    public int getPlayPosition() {
        return audioPlayer != null ? audioPlayer.getPosition() : 0;
    }

    public boolean isPlaying() {
        return audioPlayer == null ? false : audioPlayer.isPlaying();
    }

    /**
     * Debounces route changes by 500 ms: a pending switch to the same route is kept, and an
     * opposite one is cancelled. Example: near then far 200 ms apart first schedules the earpiece,
     * then replaces it with the speaker; that task finds earpieceMode already false and does
     * nothing.
     */
    private void scheduleRouteSwitch(boolean earpiece) {
        if (pendingSwitch != null) {
            if (pendingSwitch.earpiece == earpiece) {
                return;
            }
            handler.removeCallbacks(pendingSwitch);
            pendingSwitch = null;
        }

        pendingSwitch = new DelayedRouteTask(this, earpiece);
        handler.postDelayed(pendingSwitch, 500);
    }

    public String getCurrentSource() {
        return currentSource;
    }

    /**
     * Release this controller.
     */
    public void release() {
        // Afterwards the listener reference holds null, so no further callbacks are delivered.
        stopAndReset();
        setListener((PlayListener) null);
    }

    /**
     * Stops the player and the progress ticks, reports onPlayStop to the current listener and, for
     * service-controlled ones, requests a user sync. It leaves the sensor registration and the
     * audio mode untouched.
     */
    private void resetPlayer() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            handler.removeCallbacks(progressUpdater);
            PlayListener callback = getListener();
            if (callback != null) {
                callback.onPlayStop();

                if (callback.isServiceControlled()) {
                    try {
                        ServiceHelper.getInstance().requestUserSync();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            audioPlayer = null;
            currentSource = null;
            earpieceMode = false;
        }
    }

    @Override
    public void onPlayStarted(String file) {
        // Events from a player that has since been replaced are ignored.
        if (file.equals(currentSource)) {
            handler.post(progressUpdater); // start update progress
            PlayListener callback = getListener();
            if (callback != null) {
                callback.onPlayStart();

                // Starting requests a user update, while completion, failure and reset request a
                // user sync.
                if (callback.isServiceControlled()) {
                    try {
                        ServiceHelper.getInstance().requestUserUpdate();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onPlayCompleted(String file) {

        // The route is reset even when the event belongs to an older source, and the sensor is
        // unregistered in every case.
        if (earpieceMode && audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        if (file.equals(currentSource)) {
            handler.removeCallbacks(progressUpdater); // stop update progress
            PlayListener callback = getListener();
            if (callback != null) {
                // The listener hears onPlayStop before onPlayEnd here; on failure it hears
                // onPlayError before onPlayStop.
                callback.onPlayStop();
                callback.onPlayEnd();

                if (callback.isServiceControlled()) {
                    try {
                        ServiceHelper.getInstance().requestUserSync();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            audioPlayer = null;
            currentSource = null;
            earpieceMode = false;
        }
        unregisterSensor();
    }

    @Override
    public void onPlayFailed(String file) {

        if (earpieceMode && audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        if (file.equals(currentSource)) {
            handler.removeCallbacks(progressUpdater); // stop update progress
            PlayListener callback = getListener();
            if (callback != null) {
                callback.onPlayError();
                callback.onPlayStop();

                if (callback.isServiceControlled()) {
                    try {
                        ServiceHelper.getInstance().requestUserSync();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            audioPlayer = null;
            currentSource = null;
            earpieceMode = false;
        }
        unregisterSensor();
    }
}
