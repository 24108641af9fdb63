/*
 * Handles a choice in a voice bubble's dialog menu by position. Position 0 deletes the message, 1
 * opens the forward screen, and 2 resends. Other positions are ignored.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.other.SelectForwardMsgAct;
import cn.Velmeria.PhonePlus.model.PNMessage;

class VoiceMenuListener implements DialogInterface.OnClickListener {

	final BubbleVoice voice;
	final PNMessage message;

	VoiceMenuListener(BubbleVoice bubble, PNMessage message) {

		voice = bubble;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case 0:
			voice.deleteMessageFromSmsType(message);
			break;
		case 1:
			SelectForwardMsgAct.start(voice.getContext(), message);
			break;
		case 2:
			// Resend only runs for state -1; otherwise, choosing position 2 does nothing.
			if (message.getState() == -1) {
				voice.resend(message);
			}
			break;
		default:
			break;
		}
	}
}
