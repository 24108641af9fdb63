/*
 * Holds the avatar, name and time views of one commend row, looked up once when the row is
 * inflated so that each bind can reuse them.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class CommendViewHolder
{

	ImageView avatar;
	TextView name;
	TextView time;
	
	CommendViewHolder(View view)
	{
		// The casts assume the row layout uses these view types for these ids.
		this.avatar = (ImageView)ViewUtils.findView(view, ViewIds.avatar);
		this.name = (TextView)ViewUtils.findView(view, ViewIds.name);
		this.time = (TextView)ViewUtils.findView(view, ViewIds.time);
	}
	
}
