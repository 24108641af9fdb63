/*
 * Dialog button listener that starts deleteBlog for the captured blog and its list position on any
 * click it receives.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.model.Blog;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	
	final BlogBaseAct activity;
	final Blog blog;
	final int position;
	
	DeleteConfirmListener(BlogBaseAct activity, Blog blog, int position)
	{
		this.activity = activity;
		this.blog = blog;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.deleteBlog(blog, position);
	}
	
}
