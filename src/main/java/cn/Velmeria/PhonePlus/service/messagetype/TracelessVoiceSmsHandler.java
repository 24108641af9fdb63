/*
 * Handles voice messages of main type 102, sub type 1. handleJson builds a single download URL
 * with file_type 1 from "f" and "p", plus a local path in the user's voice directory. canHandle
 * downloads to that path when no regular file is there, with TracelessVoiceDownloadCallback
 * calling endUpload if it fails. Unlike VoiceSmsHandler, it neither checks connectivity nor moves
 * older files.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.UserDir;

import java.io.File;

import org.json.JSONObject;

public class TracelessVoiceSmsHandler extends AbstractSilentHandler {
	static String logTag = "SingleTracelessSmsVoice";

	@Override
	public int getMainType() {
		return 102;
	}

	@Override
	public int getSubType() {
		return 1;
	}

	@Override
	public boolean handleJson(PNMessage message, JSONObject json) {
		try {
			// A missing "p" yields "" here instead of rejecting the message.
			String fileName = json.optString("f");
			String filePath = json.optString("p");
			// The name must be one non-empty path component, so "" or "../x" returns false before
			// any URL or path is set.
			if (!isPlainFileName(fileName)) {
				return false;
			}

			StringBuilder fileUrl = new StringBuilder();
			fileUrl.append("&sender_id=").append(message.getIntId());
			fileUrl.append("&file_name=").append(fileName);
			fileUrl.append("&file_type=").append(1);
			fileUrl.append("&file_path=").append(filePath);
			message.setVoiceFileUrl(PhonePlusApi.appendUserParams("http://sms.app.example/file_show.php?", fileUrl.toString()));

			// The directory path and the name are joined with no separator added here.
			String localPath = SdCardManager.getUserDirPath(UserDir.SMS_VOICE) + fileName;
			message.setVoiceFilePath(localPath);
			message.setTime(json.optInt("t"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean canHandle(PNMessage message) {
		if(super.canHandle(message)){
			return true;
		}

		String localPath = message.getVoiceFilePath();
		File localFile = new File(localPath);
		if(!localFile.exists() || !localFile.isFile()){
			localFile.delete();
			beginUpload();
			PhonePlusApi.createImageDownload(logTag, message.getVoiceFileUrl(), localPath,
					null, 0, 0,
					new TracelessVoiceDownloadCallback(this));
			return true;
		}
		return false;
	}

	private static boolean isPlainFileName(String name) {
		return name.length() > 0 && !".".equals(name) && !"..".equals(name) && new File(name).getName().equals(name);
	}
}
