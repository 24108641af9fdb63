/*
 * Handles the long-press menu of a video bubble by item index. Index 0 deletes the message and 1
 * opens forwarding. Index 2 resends only when the state is -1.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.other.SelectForwardMsgAct;
import cn.Velmeria.PhonePlus.model.PNMessage;

class VideoMenuListener implements DialogInterface.OnClickListener {
	
	final BubbleVideo bubble;
	final PNMessage message;
	
	VideoMenuListener(BubbleVideo video, PNMessage message) {
		this.bubble = video;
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
		}
	}
}
