/*
 * Closes the beginUpload made by AbstractGroupMessageHandler.canHandle for a user detail query. It
 * calls endUpload whether the query succeeds or fails and ignores the detail itself.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

class UserDetailCallback implements UserDetailListener {

    final AbstractGroupMessageHandler owner;

    UserDetailCallback(AbstractGroupMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onUserDetail(int intId, UserDetail detail) {
        owner.endUpload();
    }

    @Override
    public void onUserDetailFailed(int intId, EOnGetUserDetail reason) {
        owner.endUpload();
    }
}
