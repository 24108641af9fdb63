/*
 * On a non-repeated click, checks whether the logged-in user has a password. If one exists, the
 * account screen asks for the original password; otherwise EditPasswordAct starts with all three
 * flags false.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.text.TextUtils;
import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.LoginSession;

/**
 * Description：密码item点击监听
 */
class PasswordClickListener extends ExtendOnClickListener {
    final MyAccountAct act;

    PasswordClickListener(MyAccountAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // 如果正在处理其它操作，直接返回
        if (repeated) {
            return;
        }

        // 当前用户是否有密码判断
        if (!TextUtils.isEmpty(LoginSession.getInstance().getMasterInfo().getPassword())) {
            act.showVerifyOriginalPwdDialog();
        }
        else {
            EditPasswordAct.start(act.getAppContext(), false, false, false);
        }
    }
}
