/*
 * Lets the user pick contacts to add to a running room and sends the invitations. readIntent turns
 * the people already present into exclusion lists, and queryFriends uses them to build the
 * pickable list from recent contacts followed by a raw SQL query over contacts and friends.
 * applyContacts either invites the picks straight into the room, or first adds them to the group
 * and sends the room invite when message 2113 arrives; message 2227 then closes the screen or
 * reports a failure. inviteContacts is the list these steps share, and canSelectMore caps the
 * picks so the room holds at most 8.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.SelectableActivity;
import cn.Velmeria.PhonePlus.adapter.SelectContactAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.data.db.RecentContactQuery;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatroomInviteMemberAct extends SelectableActivity {

    /**
     * Packs the extras that readIntent reads back; both lists travel as Serializable extras.
     */
    public static void start(Context context, int groupId, int roomId, ArrayList<GroupMember> memberList, ArrayList<MemberInfo> dataList, String title) {
        Intent intent = new Intent(context, ChatroomInviteMemberAct.class);
        intent.putExtra("KEY_GROUP_ID", groupId);
        intent.putExtra("KEY_ROOM_ID", roomId);
        intent.putExtra("KEY_GROUP_MEMBERLIST", memberList);
        intent.putExtra("KEY_DATA_LIST", dataList);
        intent.putExtra("KEY_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Contacts for the room invite. It is rebuilt from the whole selection on each applyContacts
     * call, then reused when message 2113 arrives and sent as the payload of message 2230.
     */
    private ArrayList<InviteContact> inviteContacts = new ArrayList<InviteContact>();

    private int groupId;

    private ArrayList<GroupMember> groupMembers;

    /**
     * User ids (10000 and up) and phone numbers of people already in the room; both go to the
     * recent-contacts query so those people are left out.
     */
    private ArrayList<Integer> invitedUserIds = new ArrayList<Integer>();

    private ArrayList<String> invitedTels = new ArrayList<String>();

    private String title;

    private ArrayList<MemberInfo> memberInfos;

    private int roomId;

    /**
     * Comma-separated SQL list forms of the same people, spliced into the NOT IN clauses of
     * queryFriends; both stay empty when the intent or member list is missing.
     */
    private String userIdsText = "";

    private String telsText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        markStopped();

        // handleMessage handles these two ids itself and passes any other to the base class.
        registerMessageIds(new int[]{2113, 2227});
        readIntent(getIntent());

        registerObserver(PNContactTable.contentUri, true);

        registerObserver(FriendDb.baseUri, true);

        registerObserver(UserDetailDao.tableUri, true);
    }

    @Override
    protected SelectContactAdapter createAdapter() {
        SelectContactAdapter adapter = new SelectContactAdapter(this, null, this);
        adapter.setShowPhoneNumber(true);
        return adapter;
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            groupId = intent.getIntExtra("KEY_GROUP_ID", 0);
            roomId = intent.getIntExtra("KEY_ROOM_ID", 0);
            groupMembers = (ArrayList<GroupMember>) intent.getSerializableExtra("KEY_GROUP_MEMBERLIST");
            memberInfos = (ArrayList<MemberInfo>) intent.getSerializableExtra("KEY_DATA_LIST");
            title = intent.getStringExtra("KEY_TITLE");
            // Example: members 10001 and 10002 plus a phone-only member with tel 555 give
            // userIdsText 10001,10002 and telsText '555', each number quoted and escaped by
            // sqlEscapeString.
            StringBuilder userBuilder = new StringBuilder();
            StringBuilder telBuilder = new StringBuilder();
            if (memberInfos != null && memberInfos.size() > 0) {
                int userId;
                String tel;
                for (MemberInfo memberInfo : memberInfos) {
                    userId = memberInfo.getUserId();
                    tel = memberInfo.getTel();
                    // ids below 10000 are phone-only contacts, matched by number
                    if (userId < 10000) {
                        // A phone-only member with a blank number is added to neither list.
                        if (!StringUtils.isBlank(tel)) {
                            invitedTels.add(tel);
                            if (telBuilder.length() == 0) {
                                telBuilder.append(DatabaseUtils.sqlEscapeString(tel));
                            } else {
                                telBuilder.append(",").append(DatabaseUtils.sqlEscapeString(tel));
                            }
                        }
                        continue;
                    }
                    invitedUserIds.add(userId);
                    if (userBuilder.length() == 0) {
                        userBuilder.append(userId);
                    } else {
                        userBuilder.append(",").append(userId);
                    }
                }
            }
            userIdsText = userBuilder.toString();
            telsText = telBuilder.toString();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean isQuit = true;
        Bundle bundle = msg.getData();
        // A missing result reads as -1, which takes the failure branch in both cases.
        int result = bundle.getInt("KEY_RESULT", -1);
        switch (msg.what) {
            case 2113: {
                // Success and code 1051026 both let the room invite go ahead, but only when the
                // reply names this screen's group; replies for other groups are ignored without
                // any dialog.
                if (result == 0
                        || result == 1051026) {
                    int orginRoomId = bundle.getInt("KEY_GROUP_ID");
                    if (orginRoomId == groupId) {
                        ServiceHelper.getInstance().inviteContacts(
                                LoginSession.getInstance().getUserId(), roomId,
                                inviteContacts, ChatroomAct.buildRoomJson(groupId, true, title));
                    }

                } else {
                    // On failure a failed prompt is shown and runDelayedDefault is called; finish
                    // is not called here.
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yao_qing_shi_bai);
                    runDelayedDefault();
                }

            }
            break;
            case 2227: {
                // The loading dialog from applyContacts is dismissed first, whatever the outcome.
                dismissLoadingDialog();
                if (result == 0) {
                    int error_code = bundle.getInt("KEY_DEAL_RESULT");
                    // Deal result 1020028 keeps the screen open with a confirm dialog; any other
                    // deal result broadcasts the invited contacts as message 2230 and closes the
                    // screen.
                    if (error_code == 1020028) {
                        UiHelper.showConfirmDialog(ChatroomInviteMemberAct.this, getString(StringResources.nin_de_jin_bi_yu_ebzqjscz));
                    } else {
                        Bundle temp = new Bundle();
                        temp.putSerializable("KEY_DATA", inviteContacts);
                        HandlerManager.getInstance().sendMessage(2230,
                                temp);
                        finish();
                    }

                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yao_qing_shi_bai);
                    runDelayedDefault();
                }
            }
            break;
            default:
                isQuit = super.handleMessage(msg);
                break;
        }
        return isQuit;
    }

    @Override
    protected Cursor queryFriends(CharSequence constraint) {
        // MergeCursor reads the recent contacts first and the full list second, back to back.
        Cursor[] cursors = new Cursor[2];
        cursors[0] = RecentContactQuery.queryRecentContacts(constraint,
                invitedUserIds, invitedTels, true);
        Cursor cur = null;
        // Without typed text, text becomes the empty string and the last %s in the query adds no
        // filter.
        String text = constraint == null ? "" : constraint.toString();
        if (!TextUtils.isEmpty(text)) {
            StringBuilder like = StringUtils.obtainBuilder();
            StringBuilder where = StringUtils.obtainBuilder();
            // Text is upper-cased with the root locale. tel and user_id match it as a plain
            // substring.
            String u = (text.toUpperCase(Locale.ROOT));
            // quotes are doubled so typed text stays inside the SQL literal
            String escaped = u.replace("'", "''");
            // sort_key gets a looser pattern with % before and after every character, so AB
            // becomes %A%B%' and matches an A followed anywhere later by a B. Quote characters are
            // left out of this pattern entirely.
            like.append('%');
            int length = u.length();
            for (int i = 0; i < length; i++) {
                char chr = u.charAt(i);
                if (chr != '\'') {
                    like.append(chr);
                    like.append('%');
                }
            }
            like.append('\'');
            where.append(" AND ");
            where.append('(');
            where.append("tel").append(" LIKE '");
            where.append("%").append(escaped).append("%'");
            where.append(" OR ");
            where.append("user_id").append(" LIKE '");
            where.append("%").append(escaped).append("%'");
            where.append(" OR ");
            where.append("sort_key").append(" LIKE '");
            where.append(like);
            where.append(')');
            // The filter begins with AND so it can follow the tel condition in the outer WHERE.
            text = where.toString();
            StringUtils.recycleBuilder(like);
            StringUtils.recycleBuilder(where);
        }
        // The inner query takes contacts with type above 0 and pid 0 or 1, named by friend remark,
        // then contact name, then friend name. It adds, through a UNION, friends of type 2 that
        // have no type-1, pid-1 contact row; those rows get sys_id -1. The outer query drops the
        // ids and numbers already invited, keeps rows with no number, applies the typed filter and
        // sorts by sort_key. Every row gets the constant _id 0 column that cursor adapters
        // require.
        String sql = String.format("SELECT *,0 as _id" +
                " FROM (" +
                "SELECT c.user_id," +
                "CASE WHEN ifnull(length(f.remark),0) > 0 THEN f.remark WHEN ifnull(length(c.name),0) > 0 THEN c.name ELSE f.name END as name," +
                "phone_number as tel," +
                "sys_id," +
                "IFNULL(f.net_status,0) as net_status," +
                "CASE WHEN length(f.remark) > 0 OR ifnull(length(c.name),0) = 0 THEN f.sort_key ELSE c.sort_key END as sort_key" +
                " FROM TPNContact c LEFT JOIN TFriend f ON c.user_id = f.user_id LEFT JOIN TUserDetail u ON c.user_id = u.user_id " +
                "WHERE c.type > 0 AND (c.pid = 0 OR c.pid = 1) " +
                "UNION SELECT user_id," +
                "CASE WHEN ifnull(length(remark),0) > 0 THEN remark ELSE name END as name," +
                "tel,-1 as sys_id," +
                "net_status," +
                "sort_key" +
                " FROM TFriend " +
                "WHERE friend_type = 2 AND friend_group_id = 0 AND product_id = 1 AND user_id NOT IN( SELECT user_id FROM TPNContact WHERE type = 1 AND pid = 1 )" +
                ") WHERE user_id NOT IN(%s) AND (tel NOT IN(%s) OR tel is null) %s ORDER BY sort_key", userIdsText, telsText, text
        );
        cur = ProviderClient.queryRawSql(sql, null);
        cursors[1] = cur;
        return new MergeCursor(cursors);
    }

    @Override
    protected void applyContacts(List<SelectContact> selectedList) {
        // The whole invite is skipped when UiHelper.canUseHoney returns false.
        if (UiHelper.canUseHoney(this)) {
            // inviteContacts is filled from every selected entry before the list is filtered
            // below, so the room invite carries the whole selection.
            inviteContacts.clear();
            for (SelectContact transfer : selectedList) {
                InviteContact contact = new InviteContact();
                contact.setUserId(transfer.getUserId());
                contact.setName(transfer.getName());
                // Only entries with a positive sys_id carry a phone number; friend rows from
                // queryFriends have sys_id -1 and go without one.
                if (transfer.getSysId() > 0) {
                    contact.setPhoneNumber(transfer.getTel());
                }
                inviteContacts.add(contact);
            }

            // When the group has members, picks that are not yet members are first added to the
            // group, and the room invite waits for message 2113.
            if (groupMembers != null && groupMembers.size() > 0) {
                ArrayList<Integer> userIds = new ArrayList<Integer>();
                for (GroupMember member : groupMembers) {
                    int userId = member.getUserId();
                    // Scans backwards so remove(i) does not shift entries still to be visited.
                    // Each group member removes every selected entry whose id matches it or is
                    // below 10000. This mutates the caller's list.
                    for (int i = selectedList.size() - 1; i >= 0; i--) {
                        int sourceUserId = selectedList.get(i).getUserId();
                        if (sourceUserId == userId
                                || sourceUserId < 10000) {
                            selectedList.remove(i);
                        }
                    }
                }
                // Example: group members 10001 and 10002 with picks 10002, 10003 and 900 leave
                // only 10003, so the group invite is sent. If every pick was removed, the room
                // invite is sent at once instead.
                if (selectedList.size() > 0) {
                    for (SelectContact s : selectedList) {
                        int userId = s.getUserId();
                        if (userId > 0) {
                            userIds.add(userId);
                        }
                    }
                    // The current time serves as the sequence number of the group invite.
                    long opSeq = System.currentTimeMillis();
                    showLoadingDialog(PromptDialog.ICON_PROGRESS);
                    ServiceHelper.getInstance().inviteGroupMembers(opSeq, groupId, userIds);
                } else {
                    showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources._null);
                    ServiceHelper.getInstance().inviteContacts(LoginSession.getInstance().getUserId(), roomId, inviteContacts, ChatroomAct.buildRoomJson(groupId, true, title));
                }
            } else {
                showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources._null);
                ServiceHelper.getInstance().inviteContacts(LoginSession.getInstance().getUserId(), roomId, inviteContacts, ChatroomAct.buildRoomJson(groupId, true, title));
            }
        }
    }

    @Override
    public boolean canSelectMore(SelectContact contact, int selectedCount) {
        // The room holds 8 including people already present, and a missing member list counts as
        // one. Example: 3 present allow 5 picks, so selecting a sixth is refused with a toast
        // showing 8.
        int hasMaxCount = 8 - (memberInfos == null ? 1 : memberInfos.size());
        if (selectedCount >= hasMaxCount) {
            showToast(getString(StringResources.dian_hua_hui_yi_zui_dzcd_rtsth, 8));
            return false;
        }
        return true;
    }

}
