/*
 * Handles video messages of main type 102, sub type 6. handleJson requires both "f" and "p" and
 * builds two URLs for the same server file that differ in file_type: -1 for the small copy and 6
 * for the large one. It stores them with local paths in the user's video directory, and the small
 * path carries a "_s" suffix. canHandle downloads the large file to its local path when it is
 * absent, with TracelessVideoDownloadCallback calling endUpload on failure.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.UserDir;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TracelessVideoSmsHandler extends AbstractSilentHandler {
	@Override
	public int getMainType() {
		return 102;
	}

	@Override
	public int getSubType() {
		return 6;
	}
	
	@Override
	public boolean handleJson(PNMessage message, JSONObject json) {
		String fileName = null;
		String filePah = null;
		try {
			// getString throws on a missing key, so unlike optString an absent "f" or "p" rejects
			// the message.
			fileName = json.getString("f");
			filePah = json.getString("p");
		} catch (JSONException e) {
			return false;
		}
		// A name with a separator, or "." or "..", returns false before any URL or path is set.
		if (!isPlainFileName(fileName)) {
			return false;
		}
		
		StringBuilder smallFileUrl = new StringBuilder();
		smallFileUrl.append("&sender_id=").append(message.getIntId());
		smallFileUrl.append("&file_name=").append(fileName);
		smallFileUrl.append("&file_path=").append(filePah);
		smallFileUrl.append("&file_type=").append(-1);
		smallFileUrl.append("&offset=").append(0);
		message.setSmallFileUrl(PhonePlusApi.appendUserParams("http://sms.app.example/file_show.php?", smallFileUrl.toString()));
		message.setSmallFilePath(SdCardManager.getUserSubDirPath(UserDir.SMS_VIDEO, fileName + "_s"));

		StringBuilder largeFileUrl = new StringBuilder();
		largeFileUrl.append("&sender_id=").append(message.getIntId());
		largeFileUrl.append("&file_name=").append(fileName);
		largeFileUrl.append("&file_path=").append(filePah);
		largeFileUrl.append("&file_type=").append(6);
		largeFileUrl.append("&offset=").append(0);
		message.setLargeFileUrl(PhonePlusApi.appendUserParams("http://sms.app.example/file_show.php?", largeFileUrl.toString()));
		message.setLargeFilePath(SdCardManager.getUserSubDirPath(UserDir.SMS_VIDEO, fileName));
		message.setTime(json.optInt("t"));
		return true;
	}

	@Override
	public boolean canHandle(PNMessage message) {
		if(super.canHandle(message)){
			return true;
		}

		String localPath = message.getLargeFilePath();
		File file = new File(localPath);
		if(!file.exists() || !file.isFile()){
			file.delete();
			beginUpload();
			// Passes null as the image type, as the voice handlers do, where the picture handler
			// passes JPEG.
			PhonePlusApi.createImageDownload("SingleTracelessSmsVideo",
					message.getLargeFileUrl(),
					localPath,
					null,
					0, 0, new TracelessVideoDownloadCallback(this));
			return true;
		}
		return false;
	}

	private static boolean isPlainFileName(String name) {
		return !".".equals(name) && !"..".equals(name) && new File(name).getName().equals(name);
	}
}
