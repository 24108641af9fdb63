/*
 * Plain holder for one tab's setup in TabHostAct: title, icon and content resource IDs, a click
 * listener and an optional long-click listener.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class TabItemConfig
{
	final TabHostAct activity;
	int titleResId;
	int iconResId;
	int contentResId;
	View.OnClickListener clickListener;
	View.OnLongClickListener longClickListener;

	public TabItemConfig(TabHostAct activity, int titleResId, int iconResId, int contentResId, View.OnClickListener clickListener)
	{
		// Short form for tabs without a long-click listener; it passes null for that listener.
		this(activity, titleResId, iconResId, contentResId, clickListener, null);
	}

	public TabItemConfig(TabHostAct activity, int titleResId, int iconResId, int contentResId, View.OnClickListener clickListener, View.OnLongClickListener longClickListener)
	{
		this.activity = activity;
		this.titleResId = titleResId;
		this.iconResId = iconResId;
		this.contentResId = contentResId;
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
	}
}
