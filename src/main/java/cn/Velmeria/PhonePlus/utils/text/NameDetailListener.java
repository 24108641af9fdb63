/*
 * Passes a user-detail response on to one NameCallback. Only responses for the pid it was built
 * with are acted on, and each is posted to the main handler as a NameUpdateRunnable, which reads
 * callback from this object. Failures are ignored.
 */
package cn.Velmeria.PhonePlus.utils.text;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

final class NameDetailListener implements UserDetailListener {
    final int userId;
    final NameCallback callback;

    NameDetailListener(int pid, NameCallback callback) {
        this.userId = pid;
        this.callback = callback;
    }

    @Override
    public void onUserDetail(int pid, UserDetail detail) {
        if (userId == pid) {
            HandlerManager.getMainHandler().post(new NameUpdateRunnable(this, detail, pid));
        }
    }

    @Override
    public void onUserDetailFailed(int pid, PesUserDetailManager.EOnGetUserDetail error) {
        // 获取失败时不做处理。
    }
}
