/*
 * Fetches a user's detail from UserDetailManager. If the detail exists, it shows it on the FindAct
 * held by detailRef, provided that activity is still reachable. Otherwise it stores the id in
 * findAct.mSaveId and requests the detail with 0 as the second argument.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.UserDetailManager;

import java.lang.ref.WeakReference;

class UserDetailTask implements Runnable {
    final WeakReference detailRef;
    final FindAct findAct;
    final int userId;

    UserDetailTask(FindAct findAct, int userId, WeakReference detailRef) {
        this.findAct = findAct;
        this.userId = userId;
        this.detailRef = detailRef;
    }

    @Override
    public void run() {
        UserDetail findUserDetail = UserDetailManager.getInstance().getUserDetail(this.userId);
        if (findUserDetail != null) {
            // A weak reference lets a finished activity be collected; once the reference is
            // cleared, the found detail is quietly dropped.
            if (this.detailRef.get() != null) {
                ((FindAct) this.detailRef.get()).showUserDetail(findUserDetail);
            }
            return;
        }
        this.findAct.mSaveId = this.userId;
        UserDetailManager.getInstance().requestUserDetail(this.userId, 0);
    }
}
