/*
 * Runs the send steps for a voice message. It writes state 0 to the one-to-one or group table,
 * hands the voice file to the api singleton for upload, and then asks the bubble to refresh for
 * the message's sms type. Sms types other than 0 and 2 skip the write and upload but still
 * refresh.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupSmsUploadHandler;

class VoiceSendTask implements Runnable {

	final BubbleBase voice;
	final PNMessage message;

	VoiceSendTask(BubbleBase voice, PNMessage message) {
		this.voice = voice;
		this.message = message;
	}

	@Override
	public void run() {
		switch (message.getSmsType()) {
		case 0:
			// One-to-one rows (sms type 0) are found by seqId and peer id.
			PNMessageTable.updateStateBySeqId(message.getSeqId(), message.getIntId(), (short) 0);
			UserConfig user = UserConfigManager.getInstance().getUserConfig(message.getIntId());
			// The last argument is 0 when the peer's fromType is 102 and -1 otherwise. A null user
			// config throws here.
			PhonePlusApi.getInstance().uploadFile("", message.getSeqId(), message.getVoiceFilePath(),
					message.getMediaType(), user.getFromType() == 102 ? 0 : -1);
			break;
		case 2:
			MessageGroupTable.updateSeqAndState(message.getGroupId(), message.getSeqId(), message.getIntId(),
					(short) 0);

			// Group messages upload through uploadRequest with a handler bound to this message.
			PhonePlusApi.getInstance().uploadRequest(message.getVoiceFilePath(), new GroupSmsUploadHandler(message));
			break;
		default:
			break;
		}
		// Runs for every sms type, including unhandled ones.
		voice.SendMsgToNotiFy(message.getSmsType());
	}
}
