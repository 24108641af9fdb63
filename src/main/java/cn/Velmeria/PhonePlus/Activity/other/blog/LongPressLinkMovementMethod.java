/*
 * Movement method that clicks the ClickableSpan under a tap and, when given a long-click listener,
 * also detects long presses. A press schedules a LongPressChecker after the system long-press
 * timeout, and moving out of bounds or cancelling removes it. If the checker has fired, the
 * release does not also click the link.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

class LongPressLinkMovementMethod extends BaseMovementMethod {
    /**
     * Set by LongPressChecker after a consumed long click, and reset on each press when a
     * long-click listener exists.
     */
    boolean longPressTriggered;
    private Handler handler;
    private View.OnLongClickListener longClickListener;
    private LongPressChecker longPressChecker;

    public LongPressLinkMovementMethod() {
        this(null, null);
    }

    public LongPressLinkMovementMethod(Handler handler, View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        // new Handler() binds to the calling thread's looper, so the no-argument constructor must
        // run on a thread that has one, such as the UI thread.
        this.handler = handler == null ? new Handler() : handler;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean handled = false;
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll. Example: a tap at x=50 with left padding 10 and scrollX 0 gives x=40.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = null;
            // getOffsetForHorizontal still returns an offset past the end of a line, so this check
            // keeps taps to the right of the text from matching a span.
            if (x <= layout.getLineRight(line)) {
                links = buffer.getSpans(off, off, ClickableSpan.class);
            }

            // When spans overlap, only the first one returned is clicked or selected.
            if (links != null && links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (!longPressTriggered) {
                        links[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }
                handled = true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        if (longClickListener != null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    longPressTriggered = false;
                    postLongPressCheck(widget, 0);
                    break;

                case MotionEvent.ACTION_UP:
                    if (!longPressTriggered) {
                        cancelLongPressCheck();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (!isPointInsideView(widget, event.getX(), event.getY())) {
                        cancelLongPressCheck();
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    cancelLongPressCheck();
                    break;
            }
            // 有长按监听时消费全部触摸事件
            handled = true;
        }
        return handled;
    }

    private void postLongPressCheck(View v, int startTimeDelta) {
        longPressTriggered = false;
        if (longPressChecker == null) longPressChecker = new LongPressChecker(this);
        longPressChecker.setView(v);
        // The only caller passes 0, so the check runs after the full long-press timeout.
        handler.postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout() - startTimeDelta);
    }

    private void cancelLongPressCheck() {
        if (longPressChecker != null) handler.removeCallbacks(longPressChecker);
    }

    boolean performLongClick(View view) {
        return longClickListener == null ? false : longClickListener.onLongClick(view);
    }

    /**
     * Bounds test in the view's own coordinates, with the end excluded. For a 100x40 view, (99,
     * 10) is inside and (100, 10) is outside.
     */
    static final boolean isPointInsideView(View v, float x, float y) {
        return x >= 0 && x < v.getRight() - v.getLeft() && y >= 0
                && y < v.getBottom() - v.getTop();
    }

}
