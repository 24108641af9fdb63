/*
 * Implements the SDK unregistration listener with an empty callback.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import com.ixtetor.listeners.PCUnregStateListener;

public class UnregStateHandler implements PCUnregStateListener {
	@Override
	public void onUnregStateChanged(int state) {
	}
}
