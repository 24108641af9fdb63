/*
 * Handles messages of main type 101, sub type 9. handleJson rebuilds the payload as a VisitingCard
 * and stores that card's JSON string as the message content. fillNotification copies identifiers,
 * timing, state and direction into a MessageItem, with a fixed placeholder label in place of the
 * content.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.VisitingCard;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

public class CardSmsHandler extends MessageHandler {
	@Override
	public int getMainType() {
		return 101;
	}

	@Override
	public int getSubType() {
		return 9;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		try {
			item.setGroupId(message.getGroupId());
			item.setContent("[名片]");
			item.setIntId(message.getIntId());
			item.setSeqId(message.getSeqId());
			item.setSmsId(message.getSmsId());
			item.setSmsType(message.getSmsType());
			item.setTimeStamp(message.getTimeStamp());
			item.setSendState(message.getState());
			item.setDirection(message.getDirection());

			String title = message.getTitle();
			// A blank title falls back to the sender name, so an untitled message is headed by its
			// sender.
			item.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	@Override
	public boolean handleJson(PNMessage message, JSONObject json) {
		try {
			// If fromJson throws, the catch returns false and the message content is left
			// unchanged.
			VisitingCard vCard = VisitingCard.fromJson(json);
			message.setContent(vCard.toJsonString());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
