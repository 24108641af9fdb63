/*
 * Calls the visiting card bubble's onItemLongClick with the pressed view and its message. It
 * returns false, so the long press is not marked as consumed.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.model.PNMessage;

class VisitingCardMessageLongClickListener implements View.OnLongClickListener {

	final BubbleVisitingCard card;
	final PNMessage message;

	VisitingCardMessageLongClickListener(BubbleVisitingCard card, PNMessage message) {

		this.card = card;
		this.message = message;
	}

	@Override
	public boolean onLongClick(View v) {

		card.onItemLongClick(v, message);

		return false;
	}
}
