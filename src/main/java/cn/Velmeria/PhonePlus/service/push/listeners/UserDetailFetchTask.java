/*
 * Runnable that queries the user property for the master info's user id, passing 0 and a callback
 * holding this task. The detail passed in may be null, which the callback treats as the case where
 * login is completed.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;

class UserDetailFetchTask implements Runnable {

    final LoginResultTask owner;
    final MasterInfo masterInfo;
    final UserDetail userDetail;

    UserDetailFetchTask(LoginResultTask owner, MasterInfo masterInfo, UserDetail userDetail) {
        this.owner = owner;
        this.masterInfo = masterInfo;
        this.userDetail = userDetail;
    }

    @Override
    public void run() {
        UserPropertyApi.queryUserProperty(masterInfo.getUserId(), 0, new UserDetailCallback(this));
    }
}
