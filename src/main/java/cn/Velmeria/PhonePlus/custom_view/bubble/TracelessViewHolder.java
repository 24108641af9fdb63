/*
 * Holds the views of one side of a traceless bubble; the click listener and tip runnables write to
 * contentText.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class TracelessViewHolder {
	
	final BubbleTracelessBase base;
	
	TextView contentText;
	TextView statusText;
	TextView timeText;
	ImageView icon;
	ImageButton retryButton;
	
	TracelessViewHolder(BubbleTracelessBase base) {
		this.base = base;
	}
}
