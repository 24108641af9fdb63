/*
 * Resend work for a traceless picture, branching on the message's SMS type before notifying the
 * bubble. Type 0 resets the row's state to 0 in PNMessageTable and uploads the large file with
 * uploadFile. Type 2 resets the group row's sequence and state in MessageGroupTable and uploads
 * through uploadRequest with a GroupSmsUploadHandler. Any other type only notifies.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupSmsUploadHandler;

class TracelessPicSendRunnable implements Runnable {

	final PNMessage message;
	final BubbleTracelessPic pic;

	TracelessPicSendRunnable(BubbleTracelessPic pic, PNMessage message) {
		this.pic = pic;
		this.message = message;
	}

	@Override
	public void run() {
		switch (message.getSmsType()) {
		case 0:
			PNMessageTable.updateStateBySeqId(message.getSeqId(), message.getIntId(), (short) 0);
			UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(message.getIntId());
			// The last argument is 0 when the user config's from type is 102 and -1 otherwise. A
			// null config here would throw NullPointerException.
			PhonePlusApi.getInstance().uploadFile("", message.getSeqId(), message.getLargeFilePath(), message.getMediaType(), (userConfig.getFromType() != 102 ? -1 : 0));
			break;
		case 2:
			MessageGroupTable.updateSeqAndState(message.getGroupId(), message.getSeqId(), message.getIntId(), (short) 0);
			PhonePlusApi.getInstance().uploadRequest(message.getLargeFilePath(), new GroupSmsUploadHandler(message));
			break;
		}
		// The notify call runs for every SMS type, including those no case handled.
		pic.SendMsgToNotiFy(message.getSmsType());
	}
}
