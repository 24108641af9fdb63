/*
 * Picks friends to invite into the group whose id arrives as KEY_GROUP_ID, then acts on the
 * service messages that come back. onDone sends an invite request. If nothing is chosen, it
 * instead records one member, opens the group and closes. Message 2113 closes the progress dialog,
 * opens the group detail and records the member count. Message 2125, on success, sends a group
 * invite to the remembered friends and then closes. Member counts are written on the thread pool.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.group.GroupMessageDetailAct;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.SelectFriend;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;

import java.util.ArrayList;

public class MeetingInviteAct extends BaseSelectFriendsAct {
    private int groupId;
    private int selectedCount = 0;
    private ArrayList<SelectFriend> selectedFriends = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册消息
        registerMessageIds(new int[]{2113, 2125});
        groupId = getIntent().getIntExtra("KEY_GROUP_ID", 0);
        titleBar.leftButton.setVisibility(View.GONE);
        titleBar.centerButton.setEnabled(true);
        // A null filter loads the full friend list, since queryCursor treats it as empty.
        filterList((CharSequence) null);
    }

    @Override
    protected Cursor queryCursor(CharSequence filter) {
        // Whitespace-only text counts as empty, so it lists every friend except the signed-in user
        // instead of searching.
        if (TextUtils.isEmpty(filter) || filter.toString().trim().length() == 0) {
            return FriendDb.queryFriendsExcept(selfUserId);
        } else {
            return FriendDb.searchFriends(filter.toString(), selfUserId);
        }
    }

    @Override
    protected void onDone(ArrayList<SelectFriend> list) {
        showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.wan_cheng_zhong);
        // The current time in milliseconds is used as the request's sequence number.
        long msgSequence = System.currentTimeMillis();
        // 邀请成员
        ArrayList<Integer> userIds = new ArrayList<Integer>();
        // A null or empty selection sends no request: the group is recorded with one member,
        // opened, and the activity closes.
        if (list != null && list.size() > 0) {
            // The selection is kept so the 2125 handler can send group invites to the same users.
            selectedFriends = list;
            selectedCount = list.size();
            for (int i = 0; i < selectedCount; i++) {
                userIds.add(list.get(i).getUserId());
            }
            // selectedCount ends up one more than the number of invitees, and that value is passed
            // to updateMemberCount after a successful reply.
            selectedCount++;
            ServiceHelper.getInstance().inviteGroupMembers(msgSequence, groupId, userIds);
        } else {
            updateMemberCount(groupId, 1);
            GroupMessageDetailAct.start(getAppContext(), groupId, "");
            finish();
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        // A reply without KEY_RESULT reads as -1 and is treated as a failure.
        int result = data.getInt("KEY_RESULT", -1);
        switch (msg.what) {
            case 2113:
                dismissLoadingDialog();
                GroupMessageDetailAct.start(getAppContext(), groupId, "");
                // On success the count set in onDone is stored, e.g. 4 after inviting three
                // friends; on failure one member is stored and the activity closes.
                if (result == 0) {
                    updateMemberCount(groupId, selectedCount);
                } else {
                    updateMemberCount(groupId, 1);
                    finish();
                }
                return true;
            case 2125:
                if (result == 0) {
                    // selectedFriends stays null until onDone receives a non-empty selection; in
                    // that case no invite is sent and the activity just closes.
                    if (selectedFriends != null) {
                        ArrayList<Integer> userIds = new ArrayList<Integer>(selectedFriends.size());
                        for (SelectFriend friend : selectedFriends) {
                            userIds.add(friend.getUserId());
                        }
                        ServiceHelper.getInstance().sendGroupInvite("MeetingInviteAct", userIds, groupId, "");
                    }
                }
                finish();
                return true;
        }
        return super.handleMessage(msg);
    }

    private void updateMemberCount(int groupId, int memberCount) {
        // A MeetingInviteRunnable writes the count on the shared thread pool, not on the calling
        // thread.
        ThreadPoolManager.getInstance().submitTask(new MeetingInviteRunnable(this, groupId, memberCount));
    }

    @Override
    public boolean canSelect(SelectFriend model, int count) {
        // Once count reaches 8, every further pick is refused with a toast.
        if (count >= 8) {
            showToastById(StringResources.yao_qing_ren_shu_yi_dsx);
            return false;
        }
        return true;
    }

    @Override
    public void onSelectChanged(SelectFriend model, boolean selected) {
    }
}
