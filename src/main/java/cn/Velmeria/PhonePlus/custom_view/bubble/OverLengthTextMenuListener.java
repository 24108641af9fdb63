/*
 * Handles the long-press menu of an over-length text bubble by item index. Index 0 deletes the
 * message and 1 opens forwarding. Index 2 resends only when the message state is -1. Other indexes
 * are ignored.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.other.SelectForwardMsgAct;
import cn.Velmeria.PhonePlus.model.PNMessage;

class OverLengthTextMenuListener implements DialogInterface.OnClickListener {
	
	final PNMessage message;
	final BubbleOverLengthText bubble;
	
	OverLengthTextMenuListener(BubbleOverLengthText text, PNMessage message) {
		this.bubble = text;
		this.message = message;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			bubble.deleteMessageFromSmsType(message);
			return;
		case 1:
			SelectForwardMsgAct.start(bubble.getContext(), message);
			return;
		case 2:
			if(message.getState() == -1) {
				bubble.resend(message);
			}
			return;
		}
	}
}
