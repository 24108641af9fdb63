/*
 * Holds a single TextView for a bubble row; the field is null until assigned.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.TextView;

class TextViewHolder {
	
	TextView textView;
	
	TextViewHolder() {
	}
}
