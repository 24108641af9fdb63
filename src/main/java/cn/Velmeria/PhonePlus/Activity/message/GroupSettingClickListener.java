/*
 * A click records event "102" through PNApplication, then opens GroupSettingAct for the activity's
 * userId, with the activity as the starting context.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.group.GroupSettingAct;
import cn.Velmeria.PhonePlus.PNApplication;

/**
 * 群组设置点击事件
 */
class GroupSettingClickListener implements View.OnClickListener {

    final SingleMessageDetailAct activity;

    GroupSettingClickListener(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        PNApplication.recordEvent("102", "点击设置");
        GroupSettingAct.start(activity, activity.userId);
    }
}
