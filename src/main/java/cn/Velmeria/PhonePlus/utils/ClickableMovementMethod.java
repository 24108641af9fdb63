/*
 * Turns taps on clickable spans in a TextView into clicks. Touch coordinates are mapped into
 * layout space and the character under the finger is found. A press highlights the span's range
 * and a release fires its onClick, while touches elsewhere clear the selection and are left
 * unhandled.
 */
package cn.Velmeria.PhonePlus.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableMovementMethod extends BaseMovementMethod {
    private static ClickableMovementMethod instance;

    public static ClickableMovementMethod getInstance() {
        if (instance == null)
            instance = new ClickableMovementMethod();

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Subtracting padding and adding scroll makes x and y match the layout's own
            // coordinates in a padded or scrolled view.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);

            // Without this check, a tap to the right of a line's last character would map to its
            // final offset and could fire a span ending there.
            if (x <= layout.getLineRight(line)) {
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link != null && link.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);

                        // Code that reads this same event object afterwards sees a cancel rather
                        // than a release.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }

                    return true;
                }
            }

            Selection.removeSelection(buffer);
        }

        return false;
    }
}
