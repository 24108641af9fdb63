package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.wxapi.WXEntryActivity;

/**
 * Gold is earned through the tasks of the task center.
 */
class EarnGoldClickListener implements View.OnClickListener {
    final MyGoldAct activity;

    EarnGoldClickListener(MyGoldAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WXEntryActivity.start(activity.getAppContext(), false);
    }
}
