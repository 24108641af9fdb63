package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.model.PNMessage;

/**
 * The one-item menu of a bubble: item 0 deletes the message.
 */
class DeleteMessageClickListener implements DialogInterface.OnClickListener {

	final BubbleBase bubble;
	final PNMessage message;

	DeleteMessageClickListener(BubbleBase bubble, PNMessage message) {
		this.bubble = bubble;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			bubble.deleteMessageFromSmsType(message);
		}
	}
}
