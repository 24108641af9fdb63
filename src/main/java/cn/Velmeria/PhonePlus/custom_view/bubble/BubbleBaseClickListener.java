/*
 * Opens a screen about a message's sender when a chat bubble is tapped. Nothing happens in
 * multi-select mode. Id 10000 opens the assistant activity, and any other id opens the contact
 * detail screen for that id.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.friends.ContactDetailActivity;
import cn.Velmeria.PhonePlus.Activity.other.PhoneNestAssistantAct;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.PNMessage;

class BubbleBaseClickListener extends ExtendOnClickListener {

    final BubbleBase base;
    /**
     * The constructor leaves this unset, and onClick reads it, so it must be assigned before the
     * first tap.
     */
    PNMessage message;

    BubbleBaseClickListener(BubbleBase base) {

        this.base = base;
    }

    @Override
    public void onClick(boolean isLongClick, boolean isDoubleClick, boolean isMultiSelectMode, View v) {
        if (isMultiSelectMode)
            return;

        final int userId = message.getIntId();
        // The fixed id 10000 is the one case that bypasses the contact screen.
        if (userId == 10000) {
            v.getContext().startActivity(new Intent(v.getContext(), PhoneNestAssistantAct.class));
        } else {
            ContactDetailActivity.start(v.getContext(), userId);
        }
    }
}
