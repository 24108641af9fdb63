/*
 * Holds a traceless text row's TextView and its owning BubbleText.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.TextView;

class TracelessTextHolder {

	final BubbleText bubble;
	TextView textView;

	TracelessTextHolder(BubbleText bubble) {
		this.bubble = bubble;
	}
}
