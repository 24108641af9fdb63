/*
 * Delayed check posted by LongPressLinkMovementMethod. When it fires and the view is still pressed
 * and attached, it runs the long click and sets longPressTriggered if the listener consumed it.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

final class LongPressChecker implements Runnable {
    private View view;
    final LongPressLinkMovementMethod movementMethod;

    LongPressChecker(LongPressLinkMovementMethod movementMethod) {
        this.movementMethod = movementMethod;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        final View v = view;
        if (v.isPressed() && v.getParent() != null) {
            if (movementMethod.performLongClick(v)) movementMethod.longPressTriggered = true;
        }
    }
}
