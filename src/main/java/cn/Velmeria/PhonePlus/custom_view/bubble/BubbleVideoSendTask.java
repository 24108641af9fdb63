/*
 * Takes a one-to-one or group message with a large file and runs the send steps in order. It
 * writes state 0 to the matching table, hands the file to the api singleton for upload, and
 * finally asks the bubble to refresh for the message's sms type. Sms types other than 0 and 2 skip
 * the database write and the upload but still trigger the refresh.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupSmsUploadHandler;

/**
 * Marks an image or video message as sending, uploads its large file, then refreshes the bubble.
 */
class BubbleVideoSendTask implements Runnable {

	final BubbleBase video;
	final PNMessage message;

	BubbleVideoSendTask(BubbleBase video, PNMessage message) {
		this.video = video;
		this.message = message;
	}

	@Override
	public void run() {
		switch (message.getSmsType()) {
		case 0:
			// For one-to-one messages (sms type 0), the row is found by seqId together with the
			// peer id.
			PNMessageTable.updateStateBySeqId(message.getSeqId(), message.getIntId(), (short) 0);
			UserConfig user = UserConfigManager.getInstance().getUserConfig(message.getIntId());
			// The last argument is 0 when the peer's fromType is 102 and -1 otherwise. The user
			// config must be non-null, or the getFromType call throws.
			PhonePlusApi.getInstance().uploadFile("", message.getSeqId(), message.getLargeFilePath(),
					message.getMediaType(), user.getFromType() == 102 ? 0 : -1);
			break;
		case 2:
			MessageGroupTable.updateSeqAndState(message.getGroupId(), message.getSeqId(), message.getIntId(),
					(short) 0);

			// Group messages go through uploadRequest with a handler bound to this message, not
			// through uploadFile.
			PhonePlusApi.getInstance().uploadRequest(message.getLargeFilePath(), new GroupSmsUploadHandler(message));
			break;
		default:
			break;
		}
		// Runs for every sms type, including unhandled ones.
		video.SendMsgToNotiFy(message.getSmsType());
	}
}
