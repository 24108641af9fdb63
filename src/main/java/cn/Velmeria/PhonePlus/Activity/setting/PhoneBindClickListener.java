/*
 * Chooses a phone-binding screen from the account's master info. A bound number leads to
 * UnBindPhoneAct, and a password without a number leads to BindPhoneAct. With neither,
 * EditPasswordAct starts with its second flag true.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class PhoneBindClickListener extends ExtendOnClickListener {
    final MyAccountAct act;

    PhoneBindClickListener(MyAccountAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // 如果正在处理其它操作，直接返回
        if (repeated) {
            return;
        }

        // 手机号是否已绑定判断
        if (!StringUtils.isBlank(act.masterInfo.getPhoneNumber())) {
            act.openActivity(UnBindPhoneAct.class);
        }
        else if (!StringUtils.isBlank(act.masterInfo.getPassword())) {
            // 已设密码，进入绑定手机页面
            act.openActivity(BindPhoneAct.class);
        }
        else {
            // 未设密码，需先设置密码
            EditPasswordAct.start(act.getAppContext(), false, true, false);
        }
    }
}
