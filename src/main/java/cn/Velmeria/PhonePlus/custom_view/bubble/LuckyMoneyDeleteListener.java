/*
 * Dialog item handler for a lucky-money bubble. Item index 0 deletes the bound message through the
 * bubble; every other index returns without doing anything.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.model.PNMessage;

class LuckyMoneyDeleteListener implements DialogInterface.OnClickListener {

	final PNMessage message;
	final BubbleLuckyMoney bubble;

	LuckyMoneyDeleteListener(BubbleLuckyMoney bubble, PNMessage message) {
		this.bubble = bubble;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			bubble.deleteMessageFromSmsType(message);
			return;
		}
	}
}
