/*
 * Runs on the thread pool after each login answer, setting login state 1 for result 0 and 0
 * otherwise. Success codes enqueue PendingSyncCallback on the login queue and look up the local
 * user detail. With no detail row, SdCardCleanupCallback is enqueued. With a row, its phone number
 * is copied into the session. UserDetailFetchTask is submitted in both cases, but onLoginSuccess
 * runs only with a row. Codes 1020001, 1020023 and 1020024 also post 1000011.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.push.PushQueues;
import cn.Velmeria.PhonePlus.service.push.PushManager;

class LoginResultTask implements Runnable {
    final LoginEventListener owner;
    final int resultCode;
    /**
     * onLoginStateChanged passes the audio adapter token here and the server address in account.
     */
    final int extraValue;
    final String account;

    LoginResultTask(LoginEventListener owner, int resultCode, int extraValue, String account) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.extraValue = extraValue;
        this.account = account;
    }

    @Override
    public void run() {
        MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
        PushManager.getInstance().setLoginState(resultCode == 0 ? (byte) 1 : (byte) 0);
        switch (resultCode) {
            case 0:
            // onLoginStateChanged maps 1020005 to 0 before building this task.
            case 1020005:
                PushQueues.getLoginQueue().enqueue(new PendingSyncCallback(this, masterInfo));
                UserDetail userDetail = UserDetailDao.findByUserId(masterInfo.getUserId());
                if (userDetail == null) {
                    PushQueues.getLoginQueue().enqueue(new SdCardCleanupCallback(this, masterInfo));
                } else {
                    masterInfo.setPhoneNumber(userDetail.getTel());
                    LoginSession.getInstance().setMasterInfo(masterInfo);
                }

                ThreadPoolManager.getInstance().submitTask(new UserDetailFetchTask(this, masterInfo, userDetail));
                // With no local detail row, success is not reported from this method.
                if (userDetail != null) {
                    //登录成功
                    owner.onLoginSuccess(resultCode, masterInfo, extraValue, account);
                }
                break;
            case 1020001:
            case 1020023:
            case 1020024:
                Bundle data = new Bundle();
                data.putInt("KEY_RESULT", resultCode);
                PushManager.getInstance().sendMessage(1000011, data);
                break;
        }

        // Every non-zero result reaches notifyLoginResult, including the three codes that also
        // posted 1000011.
        if (resultCode != 0) {
            //登录失败
            owner.notifyLoginResult(resultCode, masterInfo.getUserId());
        }
    }
}
