package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.wxapi.WXEntryActivity;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * Opens the WeChat entry screen. Unlike daily sign-in, it ignores network and online state and
 * records no event.
 */
class WeChatClickListener extends ExtendOnClickListener {
    final MineAct act;

    WeChatClickListener(MineAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // 如果正在处理其它操作，直接返回
        if (repeated) {
            return;
        }

        WXEntryActivity.start(act.getAppContext(), false);
    }
}
