package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

/**
 * Makes the back view behave like the system back key.
 */
class BackClickListener implements View.OnClickListener
{
	
	final BlogCommentAct activity;
	
	BackClickListener(BlogCommentAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
	
}
