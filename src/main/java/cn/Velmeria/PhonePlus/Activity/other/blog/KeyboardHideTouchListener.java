/*
 * Hides the soft keyboard when a touch is released. It returns false, so the touch is not consumed
 * and the view still handles the event.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.MotionEvent;
import android.view.View;

import cn.Velmeria.PhonePlus.utils.DeviceUtil;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final PublishBlogAct activity;

    KeyboardHideTouchListener(PublishBlogAct act) {
        this.activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            DeviceUtil.hideSoftInput(activity);
        }
        return false;
    }

}
