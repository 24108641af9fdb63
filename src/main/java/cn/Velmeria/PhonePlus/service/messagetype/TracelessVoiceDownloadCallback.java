/*
 * On a failed voice download, calls endUpload on the owning TracelessVoiceSmsHandler to balance
 * the beginUpload made before the download started.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class TracelessVoiceDownloadCallback implements HttpErrorCallback{
	final TracelessVoiceSmsHandler owner;

	TracelessVoiceDownloadCallback(TracelessVoiceSmsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(String url, int code, String message) {
		owner.endUpload();
	}
}
