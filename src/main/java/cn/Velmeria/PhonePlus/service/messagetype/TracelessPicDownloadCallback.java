/*
 * On a failed image download, calls endUpload on the owning TracelessPicSmsHandler to balance the
 * beginUpload made before the download started.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class TracelessPicDownloadCallback implements HttpErrorCallback{
	final TracelessPicSmsHandler owner;

	TracelessPicDownloadCallback(TracelessPicSmsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(String url, int code, String message) {
		owner.endUpload();
	}
}
