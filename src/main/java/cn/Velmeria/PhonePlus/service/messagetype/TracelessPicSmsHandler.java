/*
 * Handles image messages of main type 102, sub type 2. handleJson reads the file name "f" and
 * server path "p" and builds a small and a large download URL that differ only by a "_s" suffix on
 * the name. It points both at matching local paths in the user's SMS image directory. canHandle
 * later checks the large local file and, if none is there, starts a JPEG download, with
 * TracelessPicDownloadCallback calling endUpload if it fails.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.UserDir;

import java.io.File;

import org.json.JSONObject;

public class TracelessPicSmsHandler extends AbstractSilentHandler {
	static String logTag = "SingleTracelessSmsPic";

	@Override
	public int getMainType() {
		return 102;
	}

	@Override
	public int getSubType() {
		return 2;
	}

	@Override
	public boolean handleJson(PNMessage message, JSONObject json) {
		try {
			String fileName = json.optString("f");
			String filePath = json.optString("p");
			// The name must be one non-empty path component; "a/b" fails because new
			// File("a/b").getName() is "b".
			if (!isPlainFileName(fileName)) {
				return false;
			}

			StringBuilder smallFileUrl = new StringBuilder();
			StringBuilder largeFileUrl = new StringBuilder();
			smallFileUrl.append("&sender_id=").append(message.getIntId());
			largeFileUrl.append("&sender_id=").append(message.getIntId());
			smallFileUrl.append("&file_name=").append(fileName + "_s");
			largeFileUrl.append("&file_name=").append(fileName);
			smallFileUrl.append("&file_type=").append(2);
			largeFileUrl.append("&file_type=").append(2);
			smallFileUrl.append("&file_path=").append(filePath);
			largeFileUrl.append("&file_path=").append(filePath);

			message.setSmallFileUrl(PhonePlusApi.appendUserParams("http://sms.app.example/file_show.php?", smallFileUrl.toString()));
			message.setLargeFileUrl(PhonePlusApi.appendUserParams("http://sms.app.example/file_show.php?", largeFileUrl.toString()));

			String longFileDirPath = SdCardManager.getUserDirPath(UserDir.SMS_IMAGE);

			// The directory path and the name are joined with no separator added here.
			message.setSmallFilePath(longFileDirPath + fileName + "_s");

			message.setLargeFilePath(longFileDirPath + fileName);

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

		// Only the large file is checked. Anything at the path that is not a regular file is
		// passed to delete before the download is queued, and true reports that a download was
		// started.
		String localPath = message.getLargeFilePath();
		File file = new File(localPath);
		if(!file.exists() || !file.isFile()){
			file.delete();
			beginUpload();
			PhonePlusApi.createImageDownload(logTag,
					message.getLargeFileUrl(),
					message.getLargeFilePath(),
					EImageType.JPEG, 0, 0, new TracelessPicDownloadCallback(this));
			return true;
		}
		return false;
	}

	/**
	 * Accepts a non-empty single path component other than "." or "..".
	 */
	private static boolean isPlainFileName(String name) {
		return name.length() > 0 && !".".equals(name) && !"..".equals(name) && new File(name).getName().equals(name);
	}
}
