/*
 * When act.sinaBound is set, opens UnBindSinaAct. Otherwise it starts a ShareManager login with
 * code 5, chained to WeiboAuthCallback, and stores that handler's data in act.ssoHandler.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class WeiboBindClickListener extends ExtendOnClickListener {
    final MyAccountAct act;

    WeiboBindClickListener(MyAccountAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // 如果正在处理其它操作，直接返回
        if (repeated) {
            return;
        }

        if (act.sinaBound) {
            Intent intent = new Intent(act, UnBindSinaAct.class);
            act.startActivity(intent);
        }
        else {
            ShareManager mgr = ShareManager.getInstance();
            mgr.login(act, 5, new WeiboAuthCallback(this, mgr));

            // The data of handler 5 is read right after login starts, and the cast requires it to
            // be of the type act.ssoHandler holds.
            act.ssoHandler = (com.weibo.sdk.android.a.a) ShareManager.getInstance().getHandler(5).getData();
        }
    }
}
