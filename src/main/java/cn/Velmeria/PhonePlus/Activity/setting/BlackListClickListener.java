package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * Opens the blacklist screen for any click not blocked by processing.
 */
class BlackListClickListener extends ExtendOnClickListener {
    final MyAccountAct act;

    BlackListClickListener(MyAccountAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // 如果正在处理其它操作，直接返回
        if (repeated) {
            return;
        }

        BlackListAct.start(act.getAppContext());
    }
}
