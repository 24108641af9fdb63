/*
 * Handles video messages of main type 101, sub type 6. handleJson needs both "f" and "p" and
 * derives a small URL (file_type -1) and a large URL (file_type 6) for the same server file. Each
 * is paired with a local path in the user's video directory, and the small one is suffixed "_s".
 * When the base check declines and a connection is up, canHandle passes only the small URL and
 * path to downloadIfMissing. fillNotification shows a fixed placeholder label.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.UserDir;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSmsHandler extends MessageHandler {
	@Override
	public int getMainType() {
		return 101;
	}

	@Override
	public int getSubType() {
		return 6;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		try {
			item.setGroupId(message.getGroupId());
			item.setContent("[视频]");
			item.setIntId(message.getIntId());
			item.setSeqId(message.getSeqId());
			item.setSmsId(message.getSmsId());
			item.setSmsType(message.getSmsType());
			item.setTimeStamp(message.getTimeStamp());
			item.setSendState(message.getState());
			item.setDirection(message.getDirection());

			String title = message.getTitle();
			item.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	@Override
	public boolean handleJson(PNMessage message, JSONObject json) {
		String fileName = null;
		String filePah = null;
		try {
			// getString throws for a missing key, which rejects the message before any field is
			// set.
			fileName = json.getString("f");
			filePah = json.getString("p");
		} catch (JSONException e) {
			return false;
		}
		// A name like "a/b" fails because new File("a/b").getName() is "b", so the name stays a
		// single component.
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
		// Unlike the traceless video handler, no "t" value is read into the message time.
		return true;
	}

	@Override
	public boolean canHandle(PNMessage message) {
		if(super.canHandle(message)){
			return true;
		}

		// While disconnected, returns false without touching the file system.
		if(ConnectionChecker.isDisconnected()){
			return false;
		}else{
			return downloadIfMissing(this, message.getSmallFileUrl(), message.getSmallFilePath());
		}
	}

	private static boolean isPlainFileName(String name) {
		return !".".equals(name) && !"..".equals(name) && new File(name).getName().equals(name);
	}
}
