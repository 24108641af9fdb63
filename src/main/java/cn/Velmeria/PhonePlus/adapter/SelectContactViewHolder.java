/*
 * Caches the views of one contact row; built in SelectContactAdapter.newView and passed to
 * bindContactView and ContactClickListener.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class SelectContactViewHolder {
	protected SelectContactViewHolder() {
	}

	public ImageView avatar;
	public ImageView registerIcon;
	public TextView nameView;
	public TextView numberView;
	public CheckBox checkBox;
	public View root;
}
