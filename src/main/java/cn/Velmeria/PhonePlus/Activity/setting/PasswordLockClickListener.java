package cn.Velmeria.PhonePlus.Activity.setting;

import android.text.TextUtils;
import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.LoginSession;

class PasswordLockClickListener extends ExtendOnClickListener {
    final SettingAct activity;

    PasswordLockClickListener(SettingAct activity) {
        this.activity = activity;
    }

    /**
     * Ignored while repeated is true. A non-empty password leads to the logout dialog; a null or
     * empty one leads to the password-not-set dialog.
     */
    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        if (repeated) {
            return;
        }

        if (!TextUtils.isEmpty(LoginSession.getInstance().getMasterInfo().getPassword())) {
            activity.showLogoutDialog();
        } else {
            activity.showPasswordNotSetDialog();
        }
    }
}
