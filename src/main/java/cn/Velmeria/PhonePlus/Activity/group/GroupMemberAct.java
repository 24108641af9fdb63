/*
 * Shows the members of one group passed in the launching intent, in one of two modes picked by an
 * intent flag: a removal mode where members are ticked and kicked, or a view mode that may offer
 * an add button. Members are loaded on a pool thread by MemberListTask and come back through
 * updateMembers, which sorts them and hands them to the adapter. Message 2116 reports a removal
 * result, and on success the removed members are pruned from the local list and the new count is
 * stored. Message 2207 for this group sends a fresh HTTP request for the member list.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.adapter.GroupMemberAdapter;
import cn.Velmeria.PhonePlus.adapter.MemberSelectionListener;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMemberListRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;
import cn.Velmeria.PhonePlus.utils.GeoHashEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群成员列表
 */
public class GroupMemberAct extends BaseActivity implements MemberSelectionListener {

    private final String TAG = GroupMemberAct.class.getSimpleName();


    /**
     * Current member list shown by the adapter. updateMembers replaces it with the sorted list it
     * receives, and a successful removal shrinks it in place.
     */
    private ArrayList<GroupMember> members = new ArrayList<>();
    GroupInfo groupInfo = null;
    private ListView memberListView = null;
    private ItemViewHolder titleBar = null;
    /**
     * Collects every member pruned after a successful removal; nothing here ever clears it.
     */
    List<GroupMember> removedMembers = new ArrayList<>();
    GroupMemberAdapter adapter;

    /**
     * From KEY_GROUP_FLAG, defaulting to false; true selects removal mode in onCreate.
     */
    boolean isManageMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.act_member);

        // Both ids are handled in handleMessage below.
        registerMessageIds(new int[]{2116, 2207});

        readIntentData();

        // Later code reads groupInfo without null checks, so the screen closes before any view is
        // set up.
        if (groupInfo == null) {
            this.finish();
            return;
        }
        // initViews must follow readIntentData, since it binds the list view to the adapter that
        // readIntentData creates.
        initViews();

        bindClickListeners();

        loadLocalMembers();

        if (isManageMode) {
            setupExitMode();
        } else {
            setupAddMode();
        }

    }

    private void loadLocalMembers() {
        ThreadPoolManager.getInstance().submitTask(new MemberListTask(this, this));
    }

    /**
     * A null list leaves the current members on screen. The given list is sorted in place and kept
     * as the new field, so it must be an ArrayList for the cast to hold.
     */
    void updateMembers(List<GroupMember> list) {
        if (list != null) {
            members.clear();
            members = (ArrayList<GroupMember>) sortMembers(list);
            showMemberCount(list.size());
            adapter.setItems(members);
        }
    }

    private void showMemberCount(int count) {
        // The title resource takes the member count as a %d argument.
        titleBar.titleText.setText(String.format(getString(StringResources.liao_tian_cheng_yuan_d), count));
    }

    private void readIntentData() {
        Intent intent = getIntent();
        groupInfo = (GroupInfo) intent.getSerializableExtra("KEY_GROUP_INFO");
        isManageMode = intent.getBooleanExtra("KEY_GROUP_FLAG", false);

        // The adapter reports selection changes back through onSelectionChanged.
        adapter = new GroupMemberAdapter(this, groupInfo);
        adapter.setShowSign(false);
        adapter.setSelectionListener(this);

    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Defaults to 0 when absent and is only used by 2207.
        int groupId = msg.getData().getInt("KEY_GROUP_ID", 0);
        switch (msg.what) {
            case 2116:
                if (msg.getData().getInt("KEY_RESULT") == 0) {

                    showLoadingDialogNow(
                            PromptDialog.ICON_OK,
                            StringResources.yi_chu_cheng_gong);
                    runDelayedDefault();

                    // For each selected member, every entry with the same user id is removed. j--
                    // re-checks the slot the next element shifts into: with [A,B,C] and B at j=1
                    // removed, C moves to index 1 and is checked next.
                    for (int i = 0; i < adapter.getSelectedMembers().size(); i++) {
                        int userId = adapter.getSelectedMembers().get(i).getUserId();
                        for (int j = 0; j < members.size(); j++) {
                            if (userId == members.get(j).getUserId()) {
                                removedMembers.add(members.get(j));
                                members.remove(j);
                                j--;
                            }
                        }
                    }

                    // Stores the reduced count on a pool thread and shows it in the title. The
                    // button is disabled because the selection is cleared just after.
                    submitMemberRemoval(groupInfo.getGroupId(), members.size());
                    showMemberCount(members.size());
                    titleBar.centerButton.setEnabled(false);
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                } else {
                    showLoadingDialogNow(
                            PromptDialog.ICON_FAILED,
                            StringResources.yi_chu_shi_bai);
                    runDelayedDefault();
                }
                return true;

            case 2207:
                // Only a notice for this group triggers a reload.
                if (groupId == groupInfo.getGroupId()) {
                    requestGroupInfo();
                }
                return true;
        }
        return false;
    }

    private void requestGroupInfo() {
        if (groupInfo == null) {
            return;
        }
        // The request carries a geohash of the last known location, with 3 passed as given.
        String geoHash = GeoHashEncoder.encode(GeoHashEncoder.getLastLocation());
        PhonePlusApi.sendRequest(new GroupMemberHttpHandler(this,
                new GroupMemberListRequest(groupInfo.getGroupId(),
                        3, geoHash),
                GroupMembersResponse.class, new GroupMemberHttpCallback(this, this)));
    }






    void removeMembers(int groupId, List<GroupMember> list) {
        ThreadPoolManager.getInstance().submitTask(
                new DeleteGroupMembersRunnable(this, list, groupId));
    }

    /**
     * Current members become the exclusion list, and the remaining capacity is the cap minus their
     * number; for example a cap of 200 with 37 members allows 163 more.
     */
    final void openInviteSelector() {
        List<Integer> excludes = new ArrayList<>();
        for (GroupMember member : members) {
            excludes.add(member.getUserId());
        }
        GroupUserSelectActivity.start(getAppContext(), groupInfo.getGroupId(),
                (groupInfo.getGroupMembersCaps() - (excludes == null ? 0 : excludes.size())),
                (ArrayList<Integer>) excludes);
    }


    private void bindClickListeners() {
        titleBar.centerButton.setOnClickListener(new MemberButtonClickListener(this));
        titleBar.leftButton.setOnClickListener(new MemberCloseClickListener(this));
    }

    /**
     * The button is visible but stays disabled until onSelectionChanged reports a non-zero count.
     */
    private void setupExitMode() {
        titleBar.centerButton.setText(StringResources.yi_chu);
        titleBar.centerButton.setVisibility(View.VISIBLE);
        adapter.setEditable(true);
        titleBar.centerButton.setEnabled(false);
    }

    /**
     * The add button is only labelled and enabled when invites are allowed or the current user
     * created the group. Otherwise it stays hidden, as the layout has it.
     */
    private void setupAddMode() {
        // With the adapter not editable, onSelectionChanged ignores selection counts in this mode.
        adapter.setEditable(false);
        if (groupInfo.isInviteEnble()
                || groupInfo.getGroupCreatorId() == LoginSession.getLastLoginUserId()) {
            titleBar.centerButton.setText(StringResources.tian_jia);
            titleBar.centerButton.setVisibility(View.VISIBLE);
            titleBar.centerButton.setEnabled(true);
        }
    }

    private void initViews() {
        titleBar = getHeader();
        titleBar.titleText.setText(StringResources.cha_kan_cheng_yuan);

        memberListView = (ListView) findViewById(ViewIds.member_apply_listview);
        memberListView.setAdapter(adapter);
    }

    // ========== Navigation Methods ========== //
    public static void start(Activity activity, GroupInfo groupInfo, boolean isEdit) {

        Intent intent = new Intent(activity, GroupMemberAct.class);
        intent.putExtra("KEY_GROUP_INFO", groupInfo);
        intent.putExtra("KEY_GROUP_FLAG", isEdit);

        activity.startActivity(intent);

    }


    /**
     * Sorts in place with GroupMemberComparator and returns the same list object.
     */
    private List<GroupMember> sortMembers(List<GroupMember> members) {
        Collections.sort(members, new GroupMemberComparator(this));
        return members;
    }


    /**
     * The dialog cannot be cancelled, so the user must choose. Confirm goes to
     * KickMembersDialogListener, and cancel only dismisses.
     */
    final void showExitConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GroupMemberAct.this);
        builder.setTitle(getString(StringResources.ti_shi));
        builder.setMessage(getString(StringResources.shi_fuo_jing_shuo_xcyicjz));
        builder.setPositiveButton(StringResources.que_ding,
                new KickMembersDialogListener(this));
        builder.setNegativeButton(StringResources.qu_xiao, null);
        builder.setCancelable(false);
        builder.show();
    }

    private void submitMemberRemoval(int groupId, int memberCount) {
        ThreadPoolManager.getInstance().submitTask(
                new GroupMemberTask(this, this, groupId, memberCount));
    }

    @Override
    public void onSelectionChanged(int count) {
        // The null check covers selection callbacks that arrive before initViews has set the
        // header.
        if (adapter.isEditable() && titleBar != null) {
            if (count == 0) {
                titleBar.centerButton.setEnabled(false);
            } else {
                titleBar.centerButton.setEnabled(true);
            }
        }
    }

}
