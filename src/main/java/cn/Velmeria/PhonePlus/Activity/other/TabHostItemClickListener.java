package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * Per-tab click handler that selects its tab, then forwards to an optional extra listener.
 */
class TabHostItemClickListener extends ExtendOnClickListener
{
	final TabHostAct activity;
	private int position;
	private View.OnClickListener listener;

	public TabHostItemClickListener(TabHostAct activity, int pos, View.OnClickListener listener)
	{
		this.activity = activity;
		position = pos;
		this.listener = listener;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v)
	{
		// Repeated clicks are dropped entirely, so neither the tab switch nor the forwarded click
		// happens.
		if (!repeated)
		{
			// The tab switches first, so the forwarded listener already sees its tab as current.
			activity.setCurrentTab(position);
			if (listener != null)
			{
				listener.onClick(v);
			}
		}
	}
}
