/*
 * Saves meeting call logs and starts new meetings. inviteToMeeting runs a chain of checks: the UI
 * gate, the data-service type and whether a voice call is allowed. Only after these pass does it
 * send a group-creation request through ServiceHelper. saveCallLog builds a key that identifies
 * the set of members. It writes one CallLog row under that key and replaces the member rows stored
 * for it. The background tasks elsewhere in this package call it.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.app.Activity;
import android.os.RemoteException;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.model.MeetingLogMember;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.CallLauncher;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.MeetingLogMemberTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ToastUtils;
import cn.Velmeria.PhonePlus.utils.UiHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/** 通话记录 */
public final class CallLogHelper {

    /**
     * 创建会议，并邀请多个用户
     * 
     * @param activity
     *            调用方的 Activity
     * @param phoneNums
     *            要邀请的用户的 id
     * @return 是否创建成功
     */
    public static boolean inviteToMeeting(Activity activity, List<Integer> phoneNums) {
        // Each failed check returns false before any request is built, so a false result means no
        // group was asked for.
        if (!UiHelper.canUseHoney(activity)) {
            return false;
        }
        // The type stays 0 when the data service is not bound, but a RemoteException from getType
        // aborts the whole invite.
        int type = 0;
        try {
            PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
            if (dataService != null) {
                type = dataService.getType();
            }
        }
        catch (RemoteException e) {
            return false;
        }
        // 语音通话判断
        if (!CallLauncher.canCall()) {
            ToastUtils.showToastRes(StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT);
            return false;
        }
        // The logged-in user's display name becomes the group name passed to createGroup.
        String userName = UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId()).getName();
        JSONObject object = new JSONObject();
        try {
            object.put("gug", 0);
            object.put("gat", 2);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        if (phoneNums != null && phoneNums.size() > 0) {
            // The cast to Integer selects List.remove(Object), so the user's own id is removed as
            // a value rather than used as an index. The caller's list is changed in place.
            phoneNums.remove((Integer) LoginSession.getInstance().getUserId());// 去掉自己
        }
        ServiceHelper.getInstance().createGroup(userName,
                StringUtils.getStringRes(StringResources.dian_hua_hui_yi), type,
                "", 2, 0,
                object.toString(), phoneNums);
        // True means the request was handed to createGroup; no outcome from it is checked here.
        return true;
    }

    /** 保存当次会议的通话记录 */
    public synchronized static void saveCallLog(int sessionId, int groupCreatorId, int sessionRoomId,
            String name, int direction, int duration, Collection<InviteContact> inviteContacts) {

        // 构建会议的成员列表和标识
        int myUserId = LoginSession.getInstance().getUserId();
        // The method is synchronized on the class, so concurrent background callers cannot
        // interleave the insert, delete and bulk insert below. The TreeSet keeps the keys sorted
        // as strings, so the same members produce the same key whatever order they were invited
        // in.
        SortedSet<String> identityKeys = new TreeSet<String>();
        List<MeetingLogMember> memberList = new ArrayList<MeetingLogMember>();
        InviteContact me = null;
        if (inviteContacts != null) {
            int userId;
            for (InviteContact inviteContact : inviteContacts) {
                userId = inviteContact.getUserId();
                if (myUserId != userId) { // 排除自己
                    // 以 userId 或电话号为唯一标识
                    if (userId > 10000 ? identityKeys.add(String.valueOf(userId))
                            : !StringUtils.isBlank(inviteContact.getPhoneNumber())
                            && identityKeys.add(inviteContact.getPhoneNumber())) {
                        // Reached only when the key is new. A userId above 10000 is keyed by id;
                        // otherwise a non-blank phone number is required. For example, two
                        // contacts with userId 20001 give one member, and a contact with userId 5
                        // and a blank phone number is dropped.
                        memberList.add(toCallContact(inviteContact));
                    }
                }
                else {
                    me = inviteContact;
                }
            }
        }
        // Without at least one other qualifying member nothing is saved; the user alone never
        // makes a log.
        if (identityKeys.isEmpty()) {
            return;
        }

        // 自己在前
        if (me != null) {
            // Self is added to the key only after the emptiness check and is placed first in the
            // member list.
            identityKeys.add(String.valueOf(me.getUserId()));
            memberList.add(0, toCallContact(me));
        }
        else {
            // If the user's own details are missing, self is left out of both the key and the
            // member list.
            UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(
                    myUserId);
            if (userDetail != null) {
                MeetingLogMember meetingContact = new MeetingLogMember();
                meetingContact.setUserId(userDetail.getUserId());
                meetingContact.setName(userDetail.getName());
                meetingContact.setPhoneNumber(userDetail.getTel());
                meetingContact.setSortKey(userDetail.getSortKey());
                memberList.add(0, meetingContact);
                identityKeys.add(String.valueOf(userDetail.getUserId()));
            }
        }

        // 名字为空时，以成员名字拼接作为名字
        String sessionKey = identityKeys.toString();
        boolean nameEmpty = StringUtils.isBlank(name);
        StringBuilder nameBuilder = new StringBuilder();
        // Every member is stamped with the same session key, e.g. "[20001, 30002]" from
        // TreeSet.toString.
        for (MeetingLogMember member : memberList) {
            member.setSessionKey(sessionKey);
            if (nameEmpty) {
                nameBuilder.append(member.getName()).append(",");
            }
        }
        // Only an auto-built name has content here; this strips the trailing comma, so "A,B,"
        // becomes "A,B".
        if (nameBuilder.length() > 0) {
            nameBuilder.delete(nameBuilder.length() - 1, nameBuilder.length());
        }
        if (nameEmpty) {
            name = nameBuilder.toString();
        }

        // 存储当次会议的通话记录
        CallLog callLog = new CallLog();
        callLog.setName(name);
        callLog.setSortKey(StringUtils.getIndexKey(name));
        callLog.setSessionKey(sessionKey);
        callLog.setSessionId(sessionId);
        callLog.setSessionRoomId(sessionRoomId);
        callLog.setDate(TimeUtils.getServerTime());
        callLog.setDirection(direction);
        callLog.setDuration(duration);
        callLog.setSessionCreatorId(groupCreatorId);
        // The CallLog row is inserted on every call, while member rows below are replaced per key.
        CallLogDao.insertCallLog(callLog);

        // 先清旧记录，再存新记录
        MeetingLogMemberTable.deleteBySessionKey(sessionKey);
        MeetingLogMemberTable.bulkInsert(memberList);
    }

    /** 构造邀请联系人模型 */
    private static MeetingLogMember toCallContact(InviteContact contact) {
        MeetingLogMember meetingContact = new MeetingLogMember();
        meetingContact.setUserId(contact.getUserId());
        meetingContact.setName(contact.getName());
        meetingContact.setPhoneNumber(contact.getPhoneNumber());
        // The sort key is derived from the copied name, just as the log's own sort key is derived
        // from its name.
        meetingContact.setSortKey(StringUtils.getIndexKey(meetingContact.getName()));
        return meetingContact;
    }

}
