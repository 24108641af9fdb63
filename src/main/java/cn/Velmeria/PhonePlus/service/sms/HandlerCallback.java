package cn.Velmeria.PhonePlus.service.sms;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

/**
 * Clears the upload busy flag only when the request fails.
 */
final class HandlerCallback implements HttpErrorCallback {
	
	final MessageHandler handler;

	HandlerCallback(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onFailure(String method, int statuCode, String message) {
		handler.endUpload();
	}

}
