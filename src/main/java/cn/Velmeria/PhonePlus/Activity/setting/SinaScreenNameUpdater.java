/*
 * Shows the Sina screen_name from a user info map in the activity's bind username text view.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.widget.TextView;

import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

class SinaScreenNameUpdater extends ValueRunnable<TextView> {
    
    final UnBindSinaAct activity;
    final Map userInfo;
    
    SinaScreenNameUpdater(UnBindSinaAct unBindSinaAct, TextView textView, Map map) {
        super(textView);
        activity = unBindSinaAct;
        userInfo = map;
    }

    @Override
    public void run() {
        // A missing key passes null to setText; a value that is not a CharSequence throws
        // ClassCastException.
        activity.bindUsernameText.setText((CharSequence) userInfo.get("screen_name"));
    }
}
