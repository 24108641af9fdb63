/*
 * Delayed long-press check. When run, it fires the owner's long-click listener only if its view is
 * still pressed and still has a parent.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

/**
 * 检查长按的task
 */
final class CheckLongPressRunnable implements Runnable {

    final LongPressTouchListener owner;
    private View view;

    CheckLongPressRunnable(LongPressTouchListener owner) {
        this.owner = owner;
    }

    /**
     * Must be called before the task runs.
     */
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void run() {

        View v = view;

        if (v.isPressed() && v.getParent() != null) {
            if (owner.fireLongClick(v)) {
            }
        }
    }
}
