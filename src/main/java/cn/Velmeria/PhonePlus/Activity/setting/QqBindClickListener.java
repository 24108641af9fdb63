/*
 * When act.tencentBound is set, opens UnBindTencentAct. Otherwise it starts a ShareManager login
 * with code 4, chaining QqAuthCallback, and stores that handler's data as act.tencent.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

import com.tencent.tauth.Tencent;

class QqBindClickListener extends ExtendOnClickListener {
    final MyAccountAct act;

    QqBindClickListener(MyAccountAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // 如果正在处理其它操作，直接返回
        if (repeated) {
            return;
        }

        if (act.tencentBound) {
            Intent intent = new Intent(act, UnBindTencentAct.class);
            act.startActivity(intent);
        }
        else {
            ShareManager mgr = ShareManager.getInstance();
            mgr.login(act, 4, new QqAuthCallback(this, mgr));

            // The handler for code 4 is read right after login starts, and the cast requires its
            // data to be a Tencent object.
            act.tencent = (Tencent) ShareManager.getInstance().getHandler(4).getData();
        }
    }
}
