package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.TextView;

/**
 * Holds the text view of a voice call tip bubble, together with its owning bubble.
 */
class VoiceCallTipHolder {

	final BubbleVoiceCallTip owner;
	TextView textView;

	VoiceCallTipHolder(BubbleVoiceCallTip owner) {

		this.owner = owner;
	}
}
