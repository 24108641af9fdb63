/*
 * Maps a plain text message into a notification MessageItem, copying its own content with its
 * identifiers, timestamp, state and direction; handleJson always returns false, so no JSON payload
 * is accepted.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

public class PlainTextSmsHandler extends MessageHandler {
	@Override
	public int getMainType() {
		return -10004;
	}

	@Override
	public int getSubType() {
		return 0;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		item.setGroupId(message.getGroupId());
		// Unlike the media handlers, the message's own text is shown here, not a placeholder
		// label.
		item.setContent(message.getContent());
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
	}

	@Override
	public boolean handleJson(PNMessage message, JSONObject json) {
		return false;
	}
}
