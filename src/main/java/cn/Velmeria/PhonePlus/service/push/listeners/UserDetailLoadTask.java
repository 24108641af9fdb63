/*
 * Delivers one user's detail as message 3000042. A cached detail is put in the bundle and sent at
 * once; otherwise a server query starts, and its callback sends the same message with the same
 * bundle.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;

class UserDetailLoadTask implements Runnable {

    final LoginEventListener owner;
    final int userId;
    final Bundle bundle;

    UserDetailLoadTask(LoginEventListener owner, int userId, Bundle bundle) {
        this.owner = owner;
        this.userId = userId;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        UserDetail detail = PesUserDetailManager.getInstance().getUserDetail(userId);
        if (detail == null) {
            // On a cache miss, the reply is sent by UserDetailResultCallback, whether the query
            // succeeds or fails.
            UserPropertyApi.queryUserProperty(userId, 0, new UserDetailResultCallback(this));
        } else {
            bundle.putSerializable("KEY_USER_DETAIL", detail);
            PushManager.getInstance().sendMessage(3000042, bundle);
        }
    }
}
