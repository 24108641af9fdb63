/*
 * On a failed video download, calls endUpload on the owning TracelessVideoSmsHandler to balance
 * the beginUpload made before the download started.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class TracelessVideoDownloadCallback implements HttpErrorCallback{
	final TracelessVideoSmsHandler owner;

	TracelessVideoDownloadCallback(TracelessVideoSmsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(String url, int code, String message) {
		owner.endUpload();
	}
}
