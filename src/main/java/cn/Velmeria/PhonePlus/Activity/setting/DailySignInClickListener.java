package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.wxapi.WXEntryActivity;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * Click handler for the daily sign-in entry. It opens the WeChat entry screen only when the
 * network is up and the user is online.
 */
class DailySignInClickListener extends ExtendOnClickListener {
    final MineAct act;

    DailySignInClickListener(MineAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // 如果正在处理其它操作，直接返回
        if (repeated) {
            return;
        }

        // 会话是否有效判断
        if (!networkAvailable || !online) {
            // A click without a network or while offline is silently dropped, with no prompt.
            return;
        }

        // The event is recorded only after every guard passes, so blocked clicks are never
        // counted.
        PNApplication.recordEvent("104", "点击每日签到");

        WXEntryActivity.start(act.getAppContext(), false);
    }
}
