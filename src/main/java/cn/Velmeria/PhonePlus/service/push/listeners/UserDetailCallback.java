/*
 * Receives the user detail fetched during login. On success it saves switch flags, resets the
 * retry count, queues a profile task check, and then either finishes login or queues an SD card
 * cleanup when the token changed. It also clears the lowest switch bit on the server. On failure
 * it retries through logout before reporting -10001.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.Velmeria.PhonePlus.service.push.PushQueues;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;
import cn.Velmeria.PhonePlus.service.push.api.LogoutRequests;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;

import org.json.JSONException;
import org.json.JSONObject;

class UserDetailCallback implements UserDetailListener {

    final UserDetailFetchTask task;

    UserDetailCallback(UserDetailFetchTask task) {
        this.task = task;
    }

    @Override
    public void onUserDetail(int result, UserDetail userDetail) {
        //保存开关信息
        task.owner.owner.saveSwitchFlag(userDetail);
        task.owner.owner.retryCount = 0;
        PushQueues.getLoginQueue().enqueue(new ProfileTaskChecker(this, userDetail));
        // When the fetch task was given no detail, login is completed here, after copying the
        // fetched phone number into the master info.
        if (task.userDetail == null) {
            task.masterInfo.setPhoneNumber(userDetail.getTel());
            LoginSession.getInstance().setMasterInfo(task.masterInfo);
            task.owner.owner.onLoginSuccess(task.owner.resultCode, task.masterInfo,
                    task.owner.extraValue, task.owner.account);
        } else if (task.userDetail.getToken() != userDetail.getToken()) {
            PushQueues.getLoginQueue().enqueue(new SdCardCleanupTask(this));
        }
        //如果标识位1被置上，则清掉
        int switchFlag = userDetail.getSwitchFlag();
        if ((switchFlag & 1) == 1) {
            JSONObject object = new JSONObject();
            try {
                // Example: a switchFlag of 5 has the lowest bit set, so 4 is sent back.
                object.put("switch", switchFlag & ~1);  // 清掉标识位
                UserPropertyApi.setUserProperty(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUserDetailFailed(int result, EOnGetUserDetail errorCode) {
        // Post-increment compares the old count: counts 0 to 4 retry, so the sixth failure in a
        // row reports -10001. A successful fetch resets the count to 0.
        if (task.owner.owner.retryCount++ < 5) {
            try {
                // Sleeps two seconds on the calling thread before logging out.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogoutRequests.logout();
        } else {
            task.owner.owner.notifyLoginResult(-10001, result);
        }
    }
}
