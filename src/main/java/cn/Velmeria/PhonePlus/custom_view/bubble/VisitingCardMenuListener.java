/*
 * Handles a choice in a visiting card's dialog menu by position. Position 0 deletes the message, 1
 * opens the forward screen, and 2 resends. Other positions are ignored.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.other.SelectForwardMsgAct;
import cn.Velmeria.PhonePlus.model.PNMessage;

class VisitingCardMenuListener implements DialogInterface.OnClickListener {

	final BubbleVisitingCard card;
	final PNMessage message;

	VisitingCardMenuListener(BubbleVisitingCard bubble, PNMessage message) {

		card = bubble;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case 0:
			card.deleteMessageFromSmsType(message);
			break;
		case 1:
			SelectForwardMsgAct.start(card.getContext(), message);
			break;
		case 2:
			// Resend runs only for state -1; in any other state, choosing position 2 does nothing.
			if (message.getState() == -1) {
				card.resend(message);
			}
			break;
		default:
			break;
		}
	}
}
