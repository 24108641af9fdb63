package cn.Velmeria.PhonePlus.service.sms;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

/**
 * Handles any message type with no registered handler.
 */
public class DefaultMessageHandler extends MessageHandler {
  
	@Override
	public int getMainType() {
		return -1;
	}

	@Override
	public int getSubType() {
		return -1;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		try {
			item.setGroupId(message.getGroupId());
			// The content is a fixed string resource, not the message text.
			item.setContent(PNApplication
					.getAppContext()
					.getString(
							StringResources.ni_de_ban_ben_kan_bjwfldxxkqsjlbynmjdfml));
			item.setIntId(message.getIntId());
			item.setSeqId(message.getSeqId());
			item.setSmsId(message.getSmsId());
			item.setSmsType(message.getSmsType());
			item.setTimeStamp(message.getTimeStamp());
			String title = message.getTitle();
			// The title falls back to the sender name when blank.
			item.setTitle(StringUtils.isBlank(title) ? message.getSenderName()
					: title);
		} catch (Exception ex) {
			ex.printStackTrace();
			// On any exception the result is false, and item may be partly filled.
			return false;
		}
		return true;
	}

	@Override
	public boolean handleJson(PNMessage message, JSONObject json) {
		// Keeps the whole JSON as content and marks assist "UNKOWN" as spelled.
		message.setAssist("UNKOWN");
		message.setContent(json.toString());
		return true;
	}
}
