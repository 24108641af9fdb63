/*
 * Runs once the full group list has arrived: it updates the group sign from the list, then starts
 * the connection check, loads the SMS cache and requests command SMS starting at 0.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;
import cn.Velmeria.PhonePlus.service.push.api.GroupRequests;
import cn.Velmeria.PhonePlus.service.push.api.SmsApi;

import java.util.List;

class GroupListCallback implements GroupListListener {

    final LoginEventListener owner;

    GroupListCallback(LoginEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupListLoaded(List<GroupInfo> groups) {
        owner.updateGroupSign(groups);
        ConnectionChecker.getInstance().tryStartCheck();
        SmsApi.loadSmsCache();
        GroupRequests.getCmdSms(0);
    }
}
