/*
 * Touch listener that hides the soft keyboard when a touch is lifted, without consuming the event.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ReleaseTouchListener implements View.OnTouchListener {
    final MessageInputBox box;

    ReleaseTouchListener(MessageInputBox box) {
        this.box = box;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            {
                this.box.hideSoftPad();
                break;
            }
        }
        // Returning false lets the view's own touch handling still run after the keyboard is
        // hidden.
        return false;
    }
}
