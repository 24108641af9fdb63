package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Link taps in a bubble's text open the link; holding the text as long as a long press hands the
 * press to the bubble's long-click listener, on the bubble's content view, and opens no link.
 */
class LongClickLinkMovementMethod extends LinkMovementMethod {

	final android.view.View container;
	final BubbleLongClickListener listener;
	boolean longPressed;
	private final Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			longPressed = true;
			listener.onLongClick(container);
		}
	};

	LongClickLinkMovementMethod(android.view.View container, BubbleLongClickListener listener) {
		this.container = container;
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			longPressed = false;
			widget.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_UP:
			widget.removeCallbacks(longPressRunnable);
			if (longPressed) {
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			widget.removeCallbacks(longPressRunnable);
			break;
		default:
			break;
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
