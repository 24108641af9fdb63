/*
 * Click handler that finishes the held BaseActivity only when its hasSysHeader() returns true;
 * otherwise clicks are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class ActivityFinishClickListener implements View.OnClickListener
{
	final BaseActivity activity;

	ActivityFinishClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.hasSysHeader())
		{
			activity.finish();
		}
	}
}
