/*
 * Holds one voice row's views, its click listener and the path it is bound to. VoicePlayCallback
 * compares filePath by reference with a message's voice path before touching the views.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class VoiceViewHolder {

	final BubbleVoice voice;

	boolean isRight;
	TextView durationText;
	ImageView playIcon;
	ProgressBar loadingBar;
	ProgressBar playProgress;
	VoicePlayClickListener clickListener;
	Object filePath;

	VoiceViewHolder(BubbleVoice voice) {

		this.voice = voice;
	}
}
