/*
 * Finishes a call-source download: when onFailure receives httpCode 0, the file at strFilePath
 * replaces the one at SdCardManager.CALL_SRC_DIR and CallApi reloads it; any other code leaves the
 * existing file untouched.
 */
package cn.Velmeria.PhonePlus.service.push;

import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.push.api.CallApi;

import java.io.File;

class PesPackCallback implements HttpErrorCallback {
	final PesPackDownloadHandler pesPackDownloadHandler;

	PesPackCallback(PesPackDownloadHandler pesPackDownloadHandler) {
		this.pesPackDownloadHandler = pesPackDownloadHandler;
	}

	@Override
	public void onFailure(String strUrl, int httpCode, String strFilePath) {
		if (httpCode == 0) {
			File fCallSrc = new File(SdCardManager.CALL_SRC_DIR);
			if (fCallSrc.exists())
				fCallSrc.delete();
			new File(strFilePath).renameTo(fCallSrc);
			CallApi.loadCallSource(SdCardManager.CALL_SRC_DIR);
		}
	}
}
