package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.wxapi.WXEntryActivity;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * Opens the WeChat entry screen. Unlike daily sign-in, it ignores session and connection state and
 * records no event.
 */
class WeChatClickListener extends ExtendOnClickListener {
    final MineAct act;

    WeChatClickListener(MineAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean sessionValid, boolean connected, boolean processing, View v) {
        // 如果正在处理其它操作，直接返回
        if (processing) {
            return;
        }

        WXEntryActivity.start(act.getAppContext(), false);
    }
}
