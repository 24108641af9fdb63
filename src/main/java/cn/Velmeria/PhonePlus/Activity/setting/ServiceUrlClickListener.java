/*
 * Opens a web page for the configured props URL with the user id added as the u parameter. The
 * page is started for a result with request code 1, after the repeated-click check.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.WebviewBrowserAct;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.AppConfigManager;

class ServiceUrlClickListener extends ExtendOnClickListener {
    final MineAct act;

    ServiceUrlClickListener(MineAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // 如果正在处理其它操作，直接返回
        if (repeated) {
            return;
        }

        // The question mark is appended directly, so base /p and user 42 give /p?u=42.
        String serviceUrl = AppConfigManager.getInstance().getPropsUrl() + "?u=" + act.userId;
        act.startActivityForResult(WebviewBrowserAct.createIntent(act.getAppContext(), serviceUrl), 1);
    }
}
