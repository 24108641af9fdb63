/*
 * Handles main type 1001. handleJson copies the "cc" field into the message's assist value and "t"
 * into its time. fillNotification fills a MessageItem with a fixed placeholder label instead of
 * the message content, so the notification never carries the body.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretSmsHandler extends MessageHandler {
	@Override
	public int getMainType() {
		return 1001;
	}

	@Override
	public int getSubType() {
		return 0;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		try {
			item.setGroupId(message.getGroupId());
			item.setContent("[无痕密信]");
			item.setIntId(message.getIntId());
			item.setSeqId(message.getSeqId());
			item.setSmsId(message.getSmsId());
			item.setSmsType(message.getSmsType());
			item.setTimeStamp(message.getTimeStamp());
			item.setSendState(message.getState());
			item.setDirection(message.getDirection());

			String tile = message.getTitle();
			item.setTitle(StringUtils.isBlank(tile) ? message.getSenderName() : tile);
			return true;
		} catch (Exception ignored) {
		}
		return false;
	}

	@Override
	public boolean handleJson(PNMessage message, JSONObject json) {
		try {
			// getString throws when "cc" is absent, which rejects the message before anything is
			// set, while a missing "t" only yields 0 through optInt.
			message.setAssist(json.getString("cc"));
			message.setTime(json.optInt("t"));
			return true;
		} catch (JSONException ignored) {
		}

		return false;
	}
}
