/*
 * Completes a UserDetailLoadTask query by sending message 3000042 with the task's bundle: success
 * adds the detail under KEY_USER_DETAIL, and failure adds KEY_RESULT -1 instead.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

class UserDetailResultCallback implements UserDetailListener {
    final UserDetailLoadTask task;

    UserDetailResultCallback(UserDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void onUserDetail(int errorCode, UserDetail userDetail) {
        // KEY_RESULT is set only on failure, and the detail only on success.
        task.bundle.putSerializable("KEY_USER_DETAIL", userDetail);
        PushManager.getInstance().sendMessage(3000042, task.bundle);
    }

    @Override
    public void onUserDetailFailed(int errorCode, EOnGetUserDetail officialErrorCode) {
        task.bundle.putInt("KEY_RESULT", -1);
        PushManager.getInstance().sendMessage(3000042, task.bundle);
    }
}
