/*
 * Touch listener for chat bubbles that extends the shared long-press handling with list-scroll
 * handoff. When a move leaves the bubble's bounds, it cancels the pending press and long press. It
 * then returns touch interception to the nearest enclosing AbsListView. interceptDisabled limits
 * the reflective motion-Y write to once per press; onPressDown and onPressUp both clear it.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;

import cn.Velmeria.PhonePlus.service.HandlerManager;

class BubbleLongPressTouchListener extends cn.Velmeria.PhonePlus.custom_view.LongPressTouchListener {

	private boolean	interceptDisabled;

	public BubbleLongPressTouchListener(View.OnLongClickListener listener) {
		super(listener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		return super.onTouch(v, ev);
	}

	@Override
	protected void onPressDown(View v) {
		super.onPressDown(v);
		interceptDisabled = false;
	}

	@Override
	protected void onPressMove(View view, MotionEvent ev) {
		boolean inside = isInside(view, ev.getX(), ev.getY());
		if(!inside) {
			cancelPressDown(view);
			cancelLongPress(view);
		}
		ViewParent parent = view.getParent();
		// Walks up the parent chain until an AbsListView is found; parent ends as null when the
		// bubble is not inside a list, and the list handling is skipped.
		while(!(parent instanceof AbsListView) && parent != null) {
			parent = parent.getParent();
		}
		if(parent != null) {
			if(!interceptDisabled && !inside && BubbleBase.sAbsListViewMotionYField != null) {
				interceptDisabled = true;
				try {
					// Writes the list's motion-Y field, which BubbleBase holds, as screen Y minus
					// the list's top minus the status bar height. For example, raw Y 800, top 100
					// and status bar 60 give 640. Reflection failures are ignored.
					BubbleBase.sAbsListViewMotionYField.setInt(parent, ((int) ev.getRawY()) - ((View) parent).getTop() - BubbleBase.sStatusBarHeight);
				} catch (IllegalAccessException | IllegalArgumentException e) {
				}
			}
			// While the finger is inside, the list is told not to intercept, so the bubble keeps
			// the gesture; once outside, the list may take it.
			parent.requestDisallowInterceptTouchEvent(inside);
		}
	}

	@Override
	protected void onPressUp(View v) {
		super.onPressUp(v);
		interceptDisabled = false;
		HandlerManager.getInstance().sendEmptyMessage(2184);
	}
}
