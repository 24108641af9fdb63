/*
 * Touch handler on the group message detail screen. It sends a HandlerManager message when a touch
 * ends or is cancelled, and removes the pending scroll-to-bottom callback while the finger moves.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import cn.Velmeria.PhonePlus.service.HandlerManager;

class MessageDetailTouchListener implements View.OnTouchListener {
    final GroupMessageDetailAct activity;

    MessageDetailTouchListener(GroupMessageDetailAct groupMessageDetailAct) {
        this.activity = groupMessageDetailAct;
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // In MotionEvent, 1 is ACTION_UP, 3 is ACTION_CANCEL and 2 is ACTION_MOVE.
        switch (event.getAction()) {
            case 1:
            case 3:
                HandlerManager.getInstance().sendEmptyMessage(2052);
                break;
            case 2:
                this.activity.getHandler().removeCallbacks(this.activity.scrollToBottomRunnable);
                break;
        }
        // Returning false leaves the touch for the view's own handling, such as scrolling.
        return false;
    }
}
