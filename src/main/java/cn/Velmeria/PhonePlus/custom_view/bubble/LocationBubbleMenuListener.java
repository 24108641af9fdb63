package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.other.SelectForwardMsgAct;
import cn.Velmeria.PhonePlus.model.PNMessage;

class LocationBubbleMenuListener implements DialogInterface.OnClickListener {

	final BubbleLocation bubble;
	final PNMessage message;

	LocationBubbleMenuListener(BubbleLocation bubble, PNMessage message) {
		this.bubble = bubble;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Items: 0 delete, 1 forward, 2 resend (offered only in state -1).
		switch (which) {
		case 0:
			bubble.deleteMessageFromSmsType(message);
			break;
		case 1:
			SelectForwardMsgAct.start(bubble.getContext(), message);
			break;
		case 2:
			bubble.resend(message);
			break;
		default:
			break;
		}
	}
}
