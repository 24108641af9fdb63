/*
 * Saves a two-person call log off the main thread, pairing the given contact with the logged-in
 * user through CallLogHelper.saveCallLog.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** 保存与该联系人的通话记录 */
class PhoneMeetingInviteTask extends WeakAsyncTask {

    final PhoneMeetingReceiveAct activity;
    final int userId;
    final String contactName;
    final String sessionName;

    PhoneMeetingInviteTask(PhoneMeetingReceiveAct activity, int userId, String contactName,
            String sessionName) {
        super();
        this.activity = activity;
        this.userId = userId;
        this.contactName = contactName;
        this.sessionName = sessionName;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return inviteInBackground((Void[]) params);
    }

    protected Void inviteInBackground(Void... params) {
        List<InviteContact> inviteContactList = new ArrayList<InviteContact>(2);
        InviteContact inviteContact = new InviteContact();
        // Only the id and name are set. A userId of 10000 or less therefore has no phone key, and
        // saveCallLog stores nothing.
        inviteContact.setUserId(userId);
        inviteContact.setName(contactName);
        inviteContactList.add(inviteContact);

        // 加上自己
        InviteContact myInfo = new InviteContact();
        // Using the session's own user id makes saveCallLog treat this entry as self and put it
        // first.
        myInfo.setUserId(LoginSession.getInstance().getUserId());
        UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(myInfo.getUserId());
        if (userDetail != null) {
            myInfo.setName(userDetail.getName());
        }
        inviteContactList.add(myInfo);

        // Session, creator, room, direction and duration are all passed as 0, with the session
        // name as the log name.
        CallLogHelper.saveCallLog(0, 0, 0, sessionName,
                0, 0, inviteContactList);
        return null;
    }

}
