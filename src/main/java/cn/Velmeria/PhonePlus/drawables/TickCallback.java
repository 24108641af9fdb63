/*
 * Invalidates the owner when message 100 arrives; returning false lets the Handler's own
 * handleMessage run afterward.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.os.Handler;
import android.os.Message;

class TickCallback implements Handler.Callback {
	final LoadingDotsDrawable owner;

	TickCallback(LoadingDotsDrawable owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			owner.invalidateSelf();
			break;
		}
		return false;
	}
}
