/*
 * Watches touches on the input area. Lifting or cancelling a touch sends message code 2052 through
 * HandlerManager. Moving removes the activity's pending delayedRefresh callback from its handler.
 * It returns false, so the view still handles each touch itself.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import cn.Velmeria.PhonePlus.service.HandlerManager;

/**触摸监听器
 */
class InputTouchListener implements View.OnTouchListener {

    final SingleMessageDetailBaseAct activity;

    InputTouchListener(SingleMessageDetailBaseAct act) {
        activity = act;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                HandlerManager.getInstance().sendEmptyMessage(2052);
                break;
            // This case falls through into default, which only breaks.
            case MotionEvent.ACTION_MOVE:
                //将延迟执行的任务从队列中移除
                activity.getHandler().removeCallbacks(activity.delayedRefresh);
            default:
                break;
        }
        return false;
    }
}
