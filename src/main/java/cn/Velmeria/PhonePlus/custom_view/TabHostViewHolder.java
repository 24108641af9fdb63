/*
 * Plain holder of view references for a TabHostButton; only the owner is set here, and the public
 * view fields start null.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 底部导航栏按钮的ViewHolder
 */

public class TabHostViewHolder {
	final TabHostButton host;
	public TabHostViewHolder(TabHostButton host){
		this.host = host;
	}
	
	public View rootView;
	public ImageView icon;
	public ProgressBar progress;
	public TextView label;
	public View badge;
	public TextView count;
	public TextView subtitle;
}
