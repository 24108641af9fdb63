/*
 * Runs after the tap timeout and schedules its view's long-press check. It passes the tap timeout
 * as time already elapsed, so the total wait stays the long-press timeout.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;
import android.view.ViewConfiguration;

final class PressDownRunnable implements Runnable {
    final LongPressTouchListener owner;
    private View view;

    PressDownRunnable(LongPressTouchListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {

        owner.scheduleLongPress(view, ViewConfiguration.getTapTimeout());
    }
}
