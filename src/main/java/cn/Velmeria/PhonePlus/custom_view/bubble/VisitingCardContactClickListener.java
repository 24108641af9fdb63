/*
 * When its view is tapped, starts the contact detail activity with the bubble's context and the
 * user id stored in the visiting card.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.friends.ContactDetailActivity;
import cn.Velmeria.PhonePlus.model.VisitingCard;

class VisitingCardContactClickListener implements View.OnClickListener {

	final BubbleVisitingCard card;
	final VisitingCard contact;

	VisitingCardContactClickListener(BubbleVisitingCard card, VisitingCard contact) {

		this.card = card;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {

		ContactDetailActivity.start(card.getContext(), contact.getUserId());
	}
}
