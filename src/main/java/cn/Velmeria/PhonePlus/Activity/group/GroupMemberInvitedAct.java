/*
 * Extends the friend picker to invite chosen friends into a group, either while the group is being
 * created or into an existing one. onFriendsSelected gathers the user ids, records a member count
 * and sends the invite request. Its result arrives as message 2113. In the create flow both
 * outcomes end in finishInvite; otherwise success stores the count, sends group invites and
 * closes, and failure shows an error. queryFriends builds a raw SQL union of friends and contacts,
 * minus ids already selected and filtered by the search key.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.friends.SelectFriendsAct;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.SelectFriend;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

public class GroupMemberInvitedAct extends SelectFriendsAct {

    /**
     * From KEY_GROUP_FLAG; when true the stored count also includes the creator.
     */
    private boolean isCreateFlow = true;
    /**
     * From KEY_GROUP_LEFT. When false, the left title button is hidden and the done button stays
     * enabled even with nothing selected.
     */
    private boolean canInvite = true;
    private int memberCount = 0;//群成员数
    private ArrayList<Integer> inviteeIds;//提交上去要邀请的好友id
    public final int maxCount2 = 2000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerMessageIds(new int[]{2113});

        Intent data = getIntent();
        if (data != null) {
            // Missing extras keep the field initial values, both true.
            isCreateFlow = data.getBooleanExtra("KEY_GROUP_FLAG", isCreateFlow);
            canInvite = data.getBooleanExtra("KEY_GROUP_LEFT", canInvite);
        }

        titleBar.titleText.setText(StringResources.tian_jia_cheng_yuan);

        if (!canInvite) {
            titleBar.leftButton.setVisibility(View.GONE);
            titleBar.centerButton.setEnabled(true);
        } else {
            titleBar.centerButton.setEnabled(false);
        }
    }

    @Override
    protected void onFriendsSelected(ArrayList<SelectFriend> selectFriends) {
        showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.wan_cheng_zhong);
        // The current time in milliseconds serves as the request sequence id.
        long seqId = System.currentTimeMillis();
        int inviteCount = selectFriends.size();
        inviteeIds = new ArrayList<>();
        for (int i = 0; i < inviteCount; i++) {
            int userId = selectFriends.get(i).getUserId();
            inviteeIds.add(userId);
        }
        // For example 4 friends give 5 in the create flow (creator plus invitees) and 4 otherwise.
        memberCount = isCreateFlow ? selectFriends.size() + 1 : selectFriends.size();
        ServiceHelper.getInstance().inviteGroupMembers(seqId, groupId, inviteeIds);
    }


    private void finishInvite() {

        // 更新群成员数量
        addToMemberCount(groupId, memberCount);

        // Describes the new group with the logged-in user as creator and the current time as join
        // date.
        GroupInfo mGroupInfo = new GroupInfo();
        mGroupInfo.setGroupId(groupId);
        mGroupInfo.setGroupName(groupName);
        mGroupInfo.setGroupMemeberCount(memberCount);
        mGroupInfo.setGroupCreatorId(LoginSession.getInstance().getMasterInfo().getUserId());
        mGroupInfo.setJoinDate(System.currentTimeMillis());
        finish();
    }


    @Override
    protected Cursor queryFriends(String key) {
        // Stays null when nothing is selected, and then only the logged-in user's id is excluded.
        String excludeSql = null;

        StringBuilder idsBuilder = StringUtils.obtainBuilder();
        // Joins the selected ids with commas for the NOT IN clause; [12, 34, 56] becomes
        // "12,34,56".
        if (selectedIds != null && selectedIds.size() > 0) {
            int count = selectedIds.size();
            for (int i = 0; i < count; i++) {
                idsBuilder.append(selectedIds.get(i).toString());
                if (i != count - 1) {
                    idsBuilder.append(',');
                }
            }
            excludeSql = idsBuilder.toString();
            StringUtils.recycleBuilder(idsBuilder);
        }
        String extraSql = key;
        // A non-empty key becomes an extra AND clause matching phone, user id or a fuzzy sort key.
        if (!TextUtils.isEmpty(key)) {
            // Uppercasing uses the root locale.
            key = key.toUpperCase(Locale.ROOT);
            StringBuilder sortKeyBuilder = StringUtils.obtainBuilder();
            StringBuilder sqlBuilder = StringUtils.obtainBuilder();
            sortKeyBuilder.append('%');
            // Builds a fuzzy sort_key pattern with a % after each character and single quotes
            // dropped, so "ab" becomes "%A%B%".
            for (int i = 0, len = key.length(); i < len; ++i) {
                char c = key.charAt(i);
                if (c == '\'') {
                    continue;
                }
                sortKeyBuilder.append(c);
                sortKeyBuilder.append('%');
            }
            // Closes the literal opened by the sort_key LIKE clause below.
            sortKeyBuilder.append('\'');

            // quotes are doubled so the search text stays inside the SQL literal
            sqlBuilder.append(" AND (tel LIKE '%").append(key.replace("'", "''")).append("%'");
            sqlBuilder.append(" OR user_id LIKE '%").append(key.replace("'", "''")).append("%'");
            sqlBuilder.append(" OR sort_key LIKE '");
            sqlBuilder.append(sortKeyBuilder);
            sqlBuilder.append(')');

            extraSql = sqlBuilder.toString();
            StringUtils.recycleBuilder(sortKeyBuilder);
            StringUtils.recycleBuilder(sqlBuilder);
        }

        // The first half takes friends with product 1, group 0 and a positive type, showing the
        // remark when it is non-empty. The second half adds contacts with a user id who are not
        // such friends. The outer query drops excluded ids and applies the search clause, which
        // starts with AND.
        return ProviderClient
                .queryRawSql(
                        String.format(
                                " select * from ( select 0 as _id,case when length(a.remark)=0 then a.name else a.remark end as name ,b.phone_number as tel ,a.user_id as user_id ,a.net_status as net_status,a.online_status as online_status,case when c.time>0 then 1 else 0 end as star,b.sys_id as sys_id,a.sort_key as sort_key from TFriend a left join (select phone_number,user_id,sys_id from TPNContact where pid=1 and user_id > 0 ) b on a.tel=b.phone_number left join (select * from TStarFriend) c on a.user_id=c.user_id where a.product_id=1 and a.friend_group_id=0 and a.friend_type>0 union all select 0 as _id,ifnull(m.remark,ifnull(m.name,ifnull(n.name,a.name))) as name,a.phone_number as tel, a.user_id as user_id,-1 as net_status,0 as online_status,case when c.time>0 then 1 else 0 end as star, a.sys_id as sys_id,ifnull(m.sort_key,ifnull(n.sort_key,a.sort_key)) as sort_key from TPNContact a left join (select * from TStarFriend) c on a.phone_number=c.tel or ( a.user_id!=0 and a.user_id=c.user_id ) left join (select remark,user_id,sort_key,name from TFriend ) m on a.user_id=m.user_id left join (select sort_key,name,user_id from TUserDetail ) n on a.user_id=n.user_id where a.type>0 and a.user_id not in (select user_id from TFriend where product_id=1 and friend_group_id=0 and friend_type>0) and a.user_id > 0 and a.pid=1 order by sort_key ) where user_id not in (%1$s) %2$s",
                                StringUtils.isBlank(excludeSql) ? String.valueOf(LoginSession
                                        .getInstance().getMasterInfo().getUserId()) : excludeSql,
                                extraSql), null);
    }


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2113:// 邀请人入群
                dismissLoadingDialog();
                // A missing result reads as -1, so it counts as a failure.
                int result = msg.getData().getInt("KEY_RESULT", -1);
                if (result == 0) {
                    // 如果在同时创建群
                    if (isCreateFlow) {
                        // In the create flow, finishInvite runs on success and on failure alike.
                        finishInvite();
                    } else {
                        // The count is stored before the success dialog and the group invites.
                        addToMemberCount(groupId, memberCount);
                        showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.yao_qing_cheng_gong);
                        runDelayedDefault();
                        if (inviteeIds != null) {
                            // Invites go only to the ids collected in onFriendsSelected.
                            ServiceHelper.getInstance().sendGroupInvite("GroupMemberInvitedAct", inviteeIds, groupId, "");
                        }
                        finish();
                    }
                } else {
                    if (isCreateFlow) {
                        finishInvite();
                    } else {
                        // InvitedDismissListener handles dismissal of the failure dialog.
                        showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yao_qing_shi_bai)
                                .setOnDismissListener(new InvitedDismissListener(this));
                        runDelayed(2000);
                    }

                }

                break;
            default:
                break;
        }
        // The parent class also receives every message, 2113 included.
        return super.handleMessage(msg);
    }

    private void addToMemberCount(int groupId, int groupCount) {
        ThreadPoolManager.getInstance().submitTask(
                new InvitedCountTask(this, this, groupCount, groupId));
    }

    @Override
    public void onSelectedCountChanged(int selectedCount) {
        super.onSelectedCountChanged(selectedCount);
        // With canInvite, the button is enabled only while something is selected. Without it, only
        // the label changes, since onCreate left the button enabled.
        if (canInvite) {
            if (selectedCount == 0) {
                titleBar.centerButton.setEnabled(false);
                titleBar.centerButton.setText(StringResources.wan_cheng);
            } else {
                titleBar.centerButton.setEnabled(true);
                titleBar.centerButton.setText(getString(StringResources.wan_cheng_ge_shu, selectedCount));
            }
        } else {
            if (titleBar != null) {
                if (selectedCount == 0) {
                    titleBar.centerButton.setText(StringResources.wan_cheng);
                } else {
                    titleBar.centerButton.setText(getString(StringResources.wan_cheng_ge_shu, selectedCount));
                }
            }
        }
    }

    public static void start(Context context, int groupId, String groupName, boolean createFlow, boolean canInvite) {
        context.startActivity(createIntent(context, groupId, groupName, createFlow, canInvite));
    }

    public static void start(Activity activity, int requestCode, int groupId, String groupName, boolean createFlow, boolean canInvite) {
        activity.startActivityForResult(createIntent(activity, groupId, groupName, createFlow, canInvite), requestCode);
    }

    /**
     * KEY_GROUP_FLAG and KEY_GROUP_LEFT are the extras read back in onCreate.
     */
    private static Intent createIntent(Context context, int groupId, String groupName, boolean createFlow, boolean canInvite) {
        Intent intent = new Intent(context, GroupMemberInvitedAct.class);
        intent.putExtra("KEY_GROUP_ID", groupId);
        intent.putExtra("KEY_GROUP_NAME", groupName);
        intent.putExtra("KEY_GROUP_FLAG", createFlow);
        intent.putExtra("KEY_GROUP_LEFT", canInvite);
        return intent;
    }
}
