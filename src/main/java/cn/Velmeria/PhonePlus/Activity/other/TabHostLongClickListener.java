/*
 * Long-click handler that does nothing and returns false, leaving the long press unconsumed.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class TabHostLongClickListener implements View.OnLongClickListener
{
	final TabHostAct activity;

	TabHostLongClickListener(TabHostAct activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		return false;
	}
}
