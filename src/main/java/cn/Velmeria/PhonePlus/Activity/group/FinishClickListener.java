/*
 * Click handler that only finishes GroupSettingAct, ignoring which view was clicked.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final GroupSettingAct activity;

    FinishClickListener(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
