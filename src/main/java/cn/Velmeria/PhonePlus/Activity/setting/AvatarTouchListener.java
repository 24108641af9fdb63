/*
 * Passes every touch on its view to the avatar view's touch handler and returns true, so the event
 * is always consumed here.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.MotionEvent;
import android.view.View;

class AvatarTouchListener implements View.OnTouchListener {
    final AvatarPreViewAct act;

    AvatarTouchListener(AvatarPreViewAct act) {
        this.act = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        act.avatarView.touchHandler.onTouchEvent(event);
        return true;
    }
}
