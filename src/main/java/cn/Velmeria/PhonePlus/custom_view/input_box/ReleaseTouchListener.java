package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ReleaseTouchListener implements View.OnTouchListener {
    final MessageInputBox box;

    ReleaseTouchListener(MessageInputBox paramMessageInputBox) {
        this.box = paramMessageInputBox;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Hides the soft pad on finger up. It always returns false so the view still handles the
        // event.
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            {
                this.box.hideSoftPad();
                break;
            }
        }
        return false;
    }
}
