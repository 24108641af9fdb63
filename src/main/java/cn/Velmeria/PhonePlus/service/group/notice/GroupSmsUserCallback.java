/*
 * Ends the work GroupSmsHandler began for a user detail query, on success and on failure alike,
 * without looking at the returned detail.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

class GroupSmsUserCallback implements UserDetailListener {

    final GroupSmsHandler owner;

    GroupSmsUserCallback(GroupSmsHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onUserDetail(int userId, UserDetail userDetail) {
        owner.endUpload();
    }

    @Override
    public void onUserDetailFailed(int userId, EOnGetUserDetail resultCode) {
        owner.endUpload();
    }
}
