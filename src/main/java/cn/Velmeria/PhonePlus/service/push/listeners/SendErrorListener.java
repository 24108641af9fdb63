/*
 * Receives send-data error callbacks from the push client and ignores them.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import com.ixtetor.listeners.PCErrorStateListener;

public class SendErrorListener implements PCErrorStateListener {
	@Override
	public void onSendDataError() {

	}
}
