/*
 * Closes the emoji panel, if it is visible, when a touch goes down on the watched view. It returns
 * false, so the touch is not consumed and the view keeps its normal handling.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.MotionEvent;
import android.view.View;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

class TouchHideListener implements View.OnTouchListener {
    final PublishBlogAct activity;

    TouchHideListener(PublishBlogAct act) {
        this.activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ViewUtils.isVisible(activity.faceInputBox))
                    ViewUtils.setVisibilityIfChanged(activity.faceInputBox, View.GONE);
                break;
        }
        return false;
    }
}
