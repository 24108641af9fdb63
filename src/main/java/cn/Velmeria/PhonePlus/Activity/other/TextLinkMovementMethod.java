/*
 * Movement method for TextAct's text that combines link taps with a long-press gesture. On DOWN
 * and UP the touch point is mapped to a text offset. A ClickableSpan at that offset is selected on
 * DOWN and clicked on UP, unless a long press already fired. With a long-click listener set, DOWN
 * posts a CheckLongPressRunnable after the system long-press timeout. Moving outside the view,
 * releasing or cancelling removes that runnable.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

class TextLinkMovementMethod extends BaseMovementMethod
{
	final TextAct activity;
	private View.OnLongClickListener longClickListener;
	boolean longPressed;
	private CheckLongPressRunnable longPressRunnable;

	public TextLinkMovementMethod(TextAct activity, View.OnLongClickListener longClickListener)
	{
		this.activity = activity;
		this.longClickListener = longClickListener;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable span, MotionEvent event)
	{
		boolean onClick = false;
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_DOWN))
		{
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Turns view coordinates into layout coordinates by removing padding and adding
			// scroll, which Layout offsets need.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] links = null;

			// A touch past a line's end would still map to that line's last character, so it is
			// treated as hitting no link.
			if (x <= layout.getLineRight(line))
			{
				links = span.getSpans(off, off, ClickableSpan.class);
			}

			if (links != null && links.length != 0)
			{
				if (action == MotionEvent.ACTION_UP)
				{
					if (!longPressed)
					{
						// Only the first span found at the offset is clicked.
						links[0].onClick(widget);
					}
				}
				else if (action == MotionEvent.ACTION_DOWN)
				{
					Selection.setSelection(span, span.getSpanStart(links[0]), span.getSpanEnd(links[0]));
				}
				onClick = true;
			}
			else
			{
				Selection.removeSelection(span);
			}
		}
		boolean handled = false;
		if (longClickListener != null)
		{
			switch (action)
			{
				case MotionEvent.ACTION_MOVE:
					if (!isWithinView(widget, event.getX(), event.getY()))
					{
						cancelLongPress();
					}
					break;
				case MotionEvent.ACTION_UP:
					// After a long press has fired, its runnable has already run, so nothing is
					// left to remove.
					if (!longPressed)
					{
						cancelLongPress();
					}
					break;
				case MotionEvent.ACTION_DOWN:
					longPressed = false;
					scheduleLongPress(widget, 0);
					break;
				case MotionEvent.ACTION_CANCEL:
					cancelLongPress();
					break;
			}

			// With a long-click listener present, every event is reported as handled, whether or
			// not a link was hit.
			handled = true;
		}
		else
		{
			handled = onClick;
		}
		return handled;
	}

	private void scheduleLongPress(View view, int pressOffset)
	{
		longPressed = false;
		if (longPressRunnable == null)
			longPressRunnable = new CheckLongPressRunnable(this);
		longPressRunnable.setView(view);
		activity.getHandler().postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout() - pressOffset);
	}

	private void cancelLongPress()
	{
		if (longPressRunnable != null)
		{
			activity.getHandler().removeCallbacks(longPressRunnable);
		}
	}

	boolean performLongClick(View view)
	{
		if (longClickListener == null)
		{
			return false;
		}
		else
		{
			return longClickListener.onLongClick(view);
		}
	}

	final boolean isWithinView(View view, float x, float y)
	{
		// Bounds are in the view's own coordinates, running from 0 up to but not including its
		// width and height.
		return x >= 0.0F && x < (float) (view.getRight() - view.getLeft()) && y >= 0.0F && y < (float) (view.getBottom() - view.getTop());
	}
}
