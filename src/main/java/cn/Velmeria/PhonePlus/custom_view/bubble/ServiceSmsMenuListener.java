/*
 * Handles the menu of a service SMS bubble. Item 0 deletes the message. Item 1 copies the content
 * to the bubble's clipboard manager after LmLinkifier processes a spannable copy. Other indexes do
 * nothing.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.utils.text.LmLinkifier;

class ServiceSmsMenuListener implements DialogInterface.OnClickListener {
	
	final PNMessage message;
	final BubbleServiceSMS bubble;
	
	ServiceSmsMenuListener(BubbleServiceSMS sms, PNMessage message) {
		this.bubble = sms;
		this.message = message;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			bubble.deleteMessageFromSmsType(message);
			return;
		case 1:
			// The content is wrapped in a SpannableStringBuilder so the linkifier has mutable text
			// to add spans to.
			SpannableStringBuilder display = new SpannableStringBuilder(message.getContent());
			LmLinkifier.linkifyLmLinks(display);
			bubble.mClipboardManager.setText(display);
		}
	}
}
