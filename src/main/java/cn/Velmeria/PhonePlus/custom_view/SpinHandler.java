/*
 * Animates a ProgressWheel by redrawing on every message. While spinning, it adds spinSpeed to
 * progress, resets progress to 0 once it passes 360, and reschedules itself after delayMillis.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class SpinHandler extends Handler {
	final ProgressWheel wheel;
	
	SpinHandler(ProgressWheel w) {
		this.wheel = w;
	}

	@Override
	public void handleMessage(Message msg) {
		wheel.invalidate();
		if (wheel.isSpinning) {
			wheel.progress += wheel.spinSpeed;
			if (wheel.progress > 360) {
				wheel.progress = 0;
			}
			wheel.spinHandler.sendEmptyMessageDelayed(0, wheel.delayMillis);
		}
	}
}
