/*
 * Hides the screen's faceInputBox whenever the watched view gains focus; losing focus leaves the
 * box as it is.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

class CommentFocusListener implements View.OnFocusChangeListener
{
	
	final BlogCommentAct activity;
	
	CommentFocusListener(BlogCommentAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(hasFocus)
		{
			ViewUtils.setVisibilityIfChanged(activity.faceInputBox, View.GONE);
		}
	}
	
}
