/*
 * Holds the TextView of an over-length text row together with its owning bubble.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.TextView;

class OverLengthTextHolder {
	
	final BubbleOverLengthText bubble;
	TextView textView;
	
	OverLengthTextHolder(BubbleOverLengthText bubble) {
		this.bubble = bubble;
	}
}
