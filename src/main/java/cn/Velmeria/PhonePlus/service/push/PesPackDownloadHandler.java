/*
 * Downloads a new call-source file when a ready pack offers a token newer than the one PushManager
 * holds, handing completion to PesPackCallback.
 */
package cn.Velmeria.PhonePlus.service.push;

import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.http_handlers.DownloadClientPackHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class PesPackDownloadHandler extends DownloadClientPackHandler {

	final PushManager pushManager;

	PesPackDownloadHandler(PushManager pushManager) {
		this.pushManager = pushManager;
	}

	@Override
	public void onPackReady(int pack_version, int callSrcFileToken, String strPath) {
		// Equal or older tokens are ignored, so the same pack is not fetched again.
		if (callSrcFileToken > pushManager.getCallSrcFileToken()) {
			// 下载呼叫源
			JSONObject param = new JSONObject();
			try {
				param.put("op_type", 1002);
				param.put("path", strPath);

				// op_type and path travel as one URL-encoded JSON string in the json query
				// parameter.
				String url = "http://download.example/download_client_pack.php?json=" + URLEncoder.encode(param.toString(), "UTF-8");

				// The temp file is named by the current time in milliseconds; on a JSON or
				// encoding error the trace is printed and nothing is downloaded.
				String filename = SdCardManager.TEMP_DIR + System.currentTimeMillis();

				PhonePlusApi.downloadFileWithListener("PesManager", url, filename, new PesPackCallback(this));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
