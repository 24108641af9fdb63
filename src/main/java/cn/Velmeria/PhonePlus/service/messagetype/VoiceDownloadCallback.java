/*
 * On a failed voice download, calls endUpload on the owning VoiceSmsHandler, balancing the
 * beginUpload made in its canHandle.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class VoiceDownloadCallback implements HttpErrorCallback{
	final VoiceSmsHandler owner;

	VoiceDownloadCallback(VoiceSmsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(String url, int code, String message) {
		owner.endUpload();
	}
}
