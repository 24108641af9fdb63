/*
 * Flips the face input box between VISIBLE and GONE; any other state, including INVISIBLE, becomes
 * VISIBLE.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

class ToggleInputVisibilityRunnable implements Runnable
{
	
	final BlogCommentAct activity;
	
	ToggleInputVisibilityRunnable(BlogCommentAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		if(activity.faceInputBox.getVisibility() == View.VISIBLE)
		{
			activity.faceInputBox.setVisibility(View.GONE);
		}
		else
		{
			activity.faceInputBox.setVisibility(View.VISIBLE);
		}
	}
	
}
