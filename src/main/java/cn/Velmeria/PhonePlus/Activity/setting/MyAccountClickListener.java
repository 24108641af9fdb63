package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * Every accepted click opens the password verification dialog.
 */
class MyAccountClickListener extends ExtendOnClickListener {
    final MyAccountAct act;

    MyAccountClickListener(MyAccountAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // 如果正在处理其它操作，直接返回
        if (repeated) {
            return;
        }

        act.showVerifyPasswordDialog();
    }
}
