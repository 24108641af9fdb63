/*
 * Reports shakes from accelerometer samples. Bit 1 of state means detection is enabled and bit 2
 * means the listener is registered. start registers and stop unregisters, while pause clears only
 * the enabled bit and resume sets it again. Each accepted sample is compared with the stored one,
 * and a large enough change per millisecond calls the listener.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * detecting phone shaking gesture.
 * usage example:<br/>
 * 	ShakeDetector shakeDetector = new ShakeDetector(context);<br/>
 * 	shakeDetector.setListener(new ShakeListener() {<br/>
 * 		public void onShake() {<br/>
 *  		&nbsp;&nbsp;&nbsp;&nbsp;// with shake gesture<br/>
 *  	}<br/>
 *  });
 *
 *  start(or resume)/pause/stop methods are used to control detecting functions.
 *  isEnabled method used to query state(enabled/disabled) of this detector.
 */
public class ShakeDetector implements SensorEventListener {
	
	private static final int FORCE_THRESHOLD = 3500;
	private static final int TIME_THRESHOLD = 70;
	
	private final SensorManager sensorManager;
	private final Sensor accelerometer;
	
	private long lastTime;
	private float lastX, lastY, lastZ;
	
	private int state;
	private ShakeListener listener;
	
	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		// The detector starts enabled but unregistered, so no samples arrive until start.
		state = 1;
	}
	
	public void start() {
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		state |= 2;
	}
	
	public void stop() {
		sensorManager.unregisterListener(this);
		resetState();
		state &= 1;
	}
	
	public void pause() {
		resetState();
		state &= 2;
	}
	
	public void resume() {
		state |= 1;
	}
	
	public boolean isEnabled() {
		return (state & 1) > 0;
	}
	
	private void resetState() {
		lastTime = 0;
		lastX = lastY = lastZ = 0;
	}
	
	public void setListener(ShakeListener l) {
		listener = l;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// While detection is disabled the baseline is dropped, so after resume the first sample
		// only records a new one.
		if (!isEnabled()) {
			resetState();
			return;
		}
		
		// Readings are truncated to whole numbers before use.
		final float x = (int) event.values[0];
		final float y = (int) event.values[1];
		final float z = (int) event.values[2];
		final long now = System.currentTimeMillis();
		
		if (lastTime!=0) {
			long duration = now - lastTime;
			// A sample closer than 70 ms to the stored one is skipped without replacing it, so the
			// measured gap keeps growing until a sample is used.
			if (duration < TIME_THRESHOLD) {
				return;
			}
			
			float dx = x-lastX;
			float dy = y-lastY;
			float dz = z-lastZ;
			double distance = Math.sqrt(dx*dx + dy*dy + dz*dz);
			// For example, a change of 30 over 80 ms gives 30 / 80 * 10000 = 3750, which reaches
			// the 3500 threshold.
			double speed = distance / duration * 10000;
			if (speed >= FORCE_THRESHOLD) {
				// The listener must be set before samples arrive, because it is called without a
				// null check.
				listener.onShake();
			}
		}
		
		lastTime = now;
		lastX = x;
		lastY = y;
		lastZ = z;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// no-op
	}

}
