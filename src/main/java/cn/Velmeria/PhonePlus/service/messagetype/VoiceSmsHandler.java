/*
 * Handles voice messages of main type 101, sub type 1. handleJson builds one download URL with
 * file_type 1 and a local path in the user's voice directory. In process type 2 while
 * disconnected, it also moves a file from the legacy per-user voice path to that local path. When
 * online and the base check declines, canHandle downloads to the local path if no regular file is
 * there, with VoiceDownloadCallback calling endUpload on failure. fillNotification shows a fixed
 * placeholder label instead of the content.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.UserDir;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.Logger;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;

import org.json.JSONObject;

public class VoiceSmsHandler extends MessageHandler {
	static String logTag = "SingleSmsVoice";

	@Override
	public int getMainType() {
		return 101;
	}

	@Override
	public int getSubType() {
		return 1;
	}

	@Override
	public boolean handleJson(PNMessage message, JSONObject json) {
		try {
			// optString returns "" for a missing key, so an absent "p" does not reject the
			// message here.
			String fileName = json.optString("f");
			String filePath = json.optString("p");
			// Returns false for an empty name, ".", "..", or anything containing a separator,
			// before any URL or path is set.
			if (!isPlainFileName(fileName)) {
				return false;
			}

			StringBuilder fileUrl = new StringBuilder();
			fileUrl.append("&sender_id=").append(message.getIntId());
			fileUrl.append("&file_name=").append(fileName);
			fileUrl.append("&file_type=").append(1);
			fileUrl.append("&file_path=").append(filePath);
			message.setVoiceFileUrl(PhonePlusApi.appendUserParams("http://sms.app.example/file_show.php?", fileUrl.toString()));

			String voiceDirPath = SdCardManager.getUserDirPath(UserDir.SMS_VOICE);
			String localPath = voiceDirPath + fileName;
			message.setVoiceFilePath(localPath);

			// Move a voice file kept under the old per-user location into the current voice directory
			if(PNApplication.getProcessType() == 2 && ConnectionChecker.isDisconnected()){
				// The legacy path is built from the logged-in master user's id and the same file
				// name. If no file is moved, canHandle later finds nothing at the local path and
				// downloads it once a connection is back, unless the base check accepts first.
				File oldLocalFile = new File(SdCardManager.getLegacyVoicePath(LoginSession.getInstance().getMasterInfo().getUserId(), fileName));
				if(oldLocalFile.exists()){
					Logger.logDebug(logTag, "语音升级文件存在" + message.toString());
					oldLocalFile.renameTo(new File(localPath));
				}else{
					Logger.logDebug(logTag, "语音升级文件不存在" + message.toString());
				}
			}
			// optInt leaves the time at 0 when "t" is absent.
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

		// Offline, false is returned and no download is attempted.
		if(ConnectionChecker.isDisconnected()){
			return false;
		}else{
			String localPath = message.getVoiceFilePath();
			File localFile = new File(localPath);
			if(!localFile.exists() || !localFile.isFile()){
				// A non-regular entry at the path is passed to delete first, and true signals that
				// a download was started.
				localFile.delete();
				beginUpload();
				PhonePlusApi.createImageDownload(logTag, message.getVoiceFileUrl(), localPath,
						null, 0, 0,
						new VoiceDownloadCallback(this));
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		try {
			item.setGroupId(message.getGroupId());
			item.setContent("[语音]");
			item.setIntId(message.getIntId());
			item.setSeqId(message.getSeqId());
			item.setSmsId(message.getSmsId());
			item.setSmsType(message.getSmsType());
			item.setTimeStamp(message.getTimeStamp());

			item.setDirection(message.getDirection());
			item.setSendState(message.getState());

			String title = message.getTitle();
			item.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private static boolean isPlainFileName(String name) {
		return name.length() > 0 && !".".equals(name) && !"..".equals(name) && new File(name).getName().equals(name);
	}
}
