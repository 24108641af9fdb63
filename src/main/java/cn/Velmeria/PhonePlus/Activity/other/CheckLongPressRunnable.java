/*
 * Delayed task that TextLinkMovementMethod posts after calling setView. If the view is still
 * pressed and attached when it runs, and the long-click listener consumes the press, longPressed
 * is set so the next ACTION_UP skips the link.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

final class CheckLongPressRunnable implements Runnable
{
	private View view;
	final TextLinkMovementMethod movement;

	CheckLongPressRunnable(TextLinkMovementMethod movement)
	{
		this.movement = movement;
	}

	public void setView(View view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		View _tmpView = view;
		if (_tmpView.isPressed() && _tmpView.getParent() != null && movement.performLongClick(_tmpView))
			movement.longPressed = true;
	}
}
