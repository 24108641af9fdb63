/*
 * Shows the Tencent name, read from the "name" key of a user info map rather than from
 * screen_name, in the activity's bind username text view.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.widget.TextView;

import java.util.Map;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

class TencentScreenNameUpdater extends ValueRunnable<TextView> {

    final UnBindTencentAct activity;
    final Map userInfo;

    TencentScreenNameUpdater(UnBindTencentAct unBindTencentAct, TextView textView, Map map) {
        super(textView);
        activity = unBindTencentAct;
        userInfo = map;
    }

    @Override
    public void run() {
        // A missing key passes null to setText; a value that is not a CharSequence throws
        // ClassCastException.
        activity.bindUsernameText.setText((CharSequence) userInfo.get("name"));
    }
}
