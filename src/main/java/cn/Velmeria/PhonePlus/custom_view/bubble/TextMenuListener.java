/*
 * Handles the long-press menu of a plain text bubble by item index. Index 0 deletes, 1 copies the
 * linkified content to the clipboard, 2 opens forwarding and 3 resends. Unlike the over-length
 * text and video menus, the resend here is not gated on state -1.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;

import cn.Velmeria.PhonePlus.Activity.other.SelectForwardMsgAct;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.utils.text.LmLinkifier;

class TextMenuListener implements DialogInterface.OnClickListener {
	
	final PNMessage message;
	final BubbleText bubble;
	
	TextMenuListener(BubbleText text, PNMessage message) {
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
			// The linkifier needs a mutable spannable copy of the content, not the plain string.
			SpannableStringBuilder display = new SpannableStringBuilder(message.getContent());
			LmLinkifier.linkifyLmLinks(display);
			bubble.mClipboardManager.setText(display);
			return;
		case 2:
			SelectForwardMsgAct.start(bubble.getContext(), message);
			return;
		case 3:
			bubble.resend(message);
		}
	}
}
