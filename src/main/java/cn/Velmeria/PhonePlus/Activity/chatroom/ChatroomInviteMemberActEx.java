/*
 * Activity for choosing people to invite into a group call or meeting: it collects preselected
 * members from the launching intent, loads invitable contacts in the background and shows them as
 * a sorted, letter-indexed list beside a horizontal strip of current picks. initData must run
 * before initViews, because the title, the quota label and the strip's adapter all read
 * meetingType, groupInfo, maxCount and selectedMembers. Background load tasks deliver rows to
 * onContactsLoaded, which merges them with the preselected entries and sorts them through
 * buildSectionIndex. Picks live in selectedMembers, which the strip, isSelected and the invite
 * path all share. On confirm, submitInvites splits picks into id and phone groups, sendInvites
 * hands them to ServiceHelper, and handleMessage turns the replies into status dialogs or finishes
 * the screen.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.adapter.OnMemberClickListener;
import cn.Velmeria.PhonePlus.adapter.SelectedMemberAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.QuickLocateListView;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshStickyHeaderListView;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChatroomInviteMemberActEx extends BaseActivity implements OnMemberClickListener{
    /**
     * Set by sendInvites when selectedUserIds is non-empty; the handler for message 2227 shows its
     * own status dialog only when this and hasIdInvites are both false.
     */
    private boolean hasPhoneInvites;
    private EditText themeEdit;//会议主题
    private boolean hasIdInvites;
    /**
     * Maps the first character of a sort key to the 1-based position of its first entry in
     * displayContacts; rebuilt by buildSectionIndex.
     */
    HashMap<String,Integer> sectionIndexMap =new HashMap<>();
    /**
     * Rows most recently handed to onContactsLoaded by a load task.
     */
    private List<SelectContact> selectedContacts;
    EditText searchEdit;
    ImageView searchDelete;
    PullToRefreshStickyHeaderListView contactListView;
    private QuickLocateListView quickLocateView;
    TextView sectionKeyText;
    private LinearLayout noDataView;
    ContactListAdapter contactAdapter;
    /**
     * Taken from the last login in onCreate; initViews compares it with the group creator to pick
     * the label text.
     */
    int selfUserId;
    /**被邀请的成员列表*/
    private List<MemberInfo> memberList;
    /**正在使用的人*/
    private ArrayList<MemberInfo> existingMembers;
    /**已经选中的通话人包含*/
    final Set<SelectedMember> selectedMembers = new HashSet<>();
    /**
     * Copied from groupInfo in initData; the value 1 switches the title, labels and the load task
     * used.
     */
    int meetingType;
    private int groupId;
    GroupInfo groupInfo;
    /**最大可选人数*/
    private int maxCount;
    /**通讯录人列表*/
    ArrayList<SelectContact> displayContacts =new ArrayList<>();
    /**
     * Sort keys appended after each load; kept in the same order as contactList.
     */
    ArrayList<String> sortKeys;
    /**
     * Holds one sort key per displayContacts entry, in the same order, so both lists must be
     * swapped together.
     */
    ArrayList<String> sortKeyList;
    /**
     * Preselected members first, then loaded contacts; replaced by the sorted list once loading
     * completes.
     */
    ArrayList<SelectContact> contactList;
    TextView selectedCountLabel;
    private int roomId;

    /**
     * 结束状态栏控件，选中列表控件，确定按钮控件
     */
    private ItemViewHolder titleBar;
    private Button confirmButton;
    RecyclerView selectedRecycler;
    SelectedMemberAdapter selectedAdapter;
    private LinearLayout bottomLayout;
    /**
     * Picks with a positive id that already appear in memberList or existingMembers; filled by
     * submitInvites.
     */
    ArrayList<Integer>selectedUserIds =new ArrayList<>();
    /**
     * Picks with a positive id not found by isExistingMember; these are checked against maxCount
     * and sent through inviteGroupMembers.
     */
    ArrayList<Integer>nonFriendUserIds =new ArrayList<>();
    /**
     * Picks with no positive id but a phone number, sent through inviteContacts.
     */
    ArrayList<InviteContact>phoneInvites =new ArrayList<>();

    {
        // Runs before onCreate, so initData can append to contactList and the load callback can
        // append to the sort-key lists.
        sectionIndexMap=new HashMap<>();
        sortKeys =new ArrayList<>();
        sortKeyList =new ArrayList<>();
        contactList =new ArrayList<>();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initViews looks up its widgets.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_chatroom_select_list);
        selfUserId = LoginSession.getLastLoginUserId();
        // Reads the intent first, because initViews depends on the fields it sets.
        initData(getIntent());
        initViews();

        if (contactList == null) {
            showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.jia_zai_zhong);
        } else {
            // Wires the search, confirm and letter-index listeners, creates the list adapter and
            // starts the contact load.
            initContactList();
        }
        // markStopped comes from BaseActivity; its effect is not visible here.
        markStopped();

        // 2206 is handled in handleMessage but does not appear in this list.
        registerMessageIds(2128, 2128, 2113, 2227);
    }

    private void initData(Intent intent) {
        // Members already chosen before this screen opened; entries without a positive user id are
        // dropped below.
        memberList = (ArrayList<MemberInfo>) intent.getSerializableExtra("KEY_LIST");
        groupInfo = (GroupInfo) intent.getSerializableExtra("KEY_GROUP_INFO");
        groupId = groupInfo.getGroupId();
        // A missing extra gives 0; a negative value turns off the limit check in submitInvites.
        maxCount = intent.getIntExtra("KEY_MAX",0);
        roomId = intent.getIntExtra("KEY_ROOM_ID",0);
        existingMembers = (ArrayList<MemberInfo>) intent.getSerializableExtra("KEY_DATA_LIST");
        meetingType = groupInfo.getMeetingType();
        if (memberList!=null){
            Iterator<MemberInfo> iterator = memberList.iterator();
            while (iterator.hasNext()){
                MemberInfo memberInfo = iterator.next();
                int userId =memberInfo.getUserId();
                String tel =memberInfo.getTel();
                String userName = memberInfo.getUserName();

                // Only members with a positive id become picks; the rest are removed from
                // memberList itself, so later lookups never see them.
                if (userId >0){
                    SelectedMember member =new SelectedMember(userId, tel,userName,-1);
                    selectedMembers.add(member);
                }else
                    iterator.remove();
            }
        }

        if (memberList!=null){
            // Puts each kept member into contactList so it appears in the list before the loaded
            // contacts arrive.
            addMemberContacts(memberList);
        }

    }

    /**
     * Builds bare SelectContact rows carrying only user id and name; no phone number or sort key
     * is set, so buildSectionIndex derives their index key from the name.
     */
    private void addMemberContacts(List<MemberInfo> memberList) {
        for (MemberInfo memberInfo:memberList){
            SelectContact selectContact =new SelectContact();
            selectContact.setUserId(memberInfo.getUserId());
            selectContact.setName(memberInfo.getUserName());
            contactList.add(selectContact);
        }
    }

    private void loadContacts() {
        // Three tasks cover the three cases, and each receives existingMembers wrapped in a
        // one-element array.
        showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.jia_zai_zhong);
        // 获取可邀请人的好友列表
        if (meetingType == 1){
            // In a type-1 meeting, whether the current user created the group decides which task
            // loads the list.
            int selfId = LoginSession.getInstance().getUserId();
            if (groupInfo.getGroupCreatorId() == selfId)
                new ContactLoadTask(this, this). loadContacts(new List[]{existingMembers});
            else
                new ContactListLoadTask(this, this).loadContacts(new List[]{existingMembers});
        }else{
            // Every meetingType other than 1 uses the filtered load.
            new ContactListRefreshTask(this, this).loadFilteredContacts(new List[]{existingMembers});
        }
    }

    /**
     * Merges loaded rows with the preselected ones: a preselected row whose id also appears in the
     * loaded rows is dropped, so the loaded version wins. Example: contactList holds ids 5 and 7
     * and the load returns 7 and 9, so list keeps 5 and contactList becomes 5, 7 (loaded), 9.
     */
    final void onContactsLoaded(List<SelectContact> userInfoArray) {
        selectedContacts = userInfoArray;
        if (selectedContacts!=null&&selectedContacts.size()>0){
            // Removal works on a copy so the index loop over contactList is not disturbed while
            // entries are dropped.
            List<SelectContact> list =new ArrayList<>();
            list.addAll(contactList);
            for (SelectContact selectContact : selectedContacts){
                int userId = selectContact.getUserId();
                int size =contactList.size();
                for (int i = 0; i < size; i++){
                    if (userId == contactList.get(i).getUserId()){
                        list.remove(contactList.get(i));
                    }
                }
            }
            contactList.clear();
            contactList.addAll(list);
            contactList.addAll(selectedContacts);
        }

        // buildSectionIndex sorts displayContacts in place, so contactList is refilled from the
        // sorted result afterwards.
        displayContacts.addAll(contactList);
        buildSectionIndex();
        contactList.clear();
        contactList.addAll(displayContacts);
        // sortKeyList now matches the sorted order of displayContacts.
        sortKeys.addAll(sortKeyList);
        contactAdapter.notifyDataSetChanged();

        // An empty result shows the placeholder view instead of the list.
        if (displayContacts.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            contactListView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            contactListView.setVisibility(View.VISIBLE);
        }
    }

    private void initContactList() {
        // The load starts before contactAdapter is assigned a few lines below, while
        // onContactsLoaded calls notifyDataSetChanged on it.
        loadContacts();
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchDelete.setOnClickListener(new ClearSearchClickListener(this));

        // 1000 is passed to InviteConfirmClickListener together with a toast alert type.
        confirmButton.setOnClickListener(new InviteConfirmClickListener(this, 1000).setAlert(EAlertType.TOAST, getAppContext()));
        quickLocateView.setOnTouchingLetterChangedListener(new SideLetterListener(this));
        // 创建联系人数据适配器
        contactAdapter = new ContactListAdapter(this, getAppContext());
        contactListView.setAdapter(contactAdapter);

    }

    private void initViews() {
        // meetingType is already set here because initData ran first.
        titleBar = getHeader();
        if (meetingType == 1)
            titleBar.titleText.setText(StringResources.hu_jiao_jia_ting_cheng_y);
        else
            titleBar.titleText.setText(StringResources.hu_jiao_yao_qing_cy);
        ViewUtils.setVisible(titleBar.centerButton,false);

        themeEdit = (EditText) findViewById(ViewIds.select_list_theme);
        searchEdit = (EditText) findViewById(ViewIds.friend_list_search_edit);
        searchDelete = (ImageView) findViewById(ViewIds.friend_list_search_delete);
        contactListView = (PullToRefreshStickyHeaderListView) findViewById(ViewIds.friend_list);
        contactListView.setMode(Mode.DISABLED);/*设定通讯录为禁用上拉下拉刷新*/
        quickLocateView = (QuickLocateListView) findViewById(ViewIds.friend_list_quicklistview);
        sectionKeyText = (TextView) findViewById(ViewIds.tv_key);
        noDataView = (LinearLayout) findViewById(ViewIds.view_nodata);

        // 设置联系人列表item滚动事件监听
        contactListView.setOnScrollListener(new ContactScrollListener(this));

        selectedCountLabel = (TextView) findViewByIdTyped(ViewIds.friend_list_search_lable);
        // A non-creator in a type-1 meeting gets the label without a count; every other case
        // formats maxCount into the text.
        if (groupInfo!=null&&groupInfo.getMeetingType() == 1&&groupInfo.getGroupCreatorId() != selfUserId){
            selectedCountLabel.setText(getString(StringResources.xuan_ze_jia_ting_cheng_y));
        }else {
            selectedCountLabel.setText(getString(meetingType == 1 ?
                    StringResources.xuan_ze_jia_ting_cheng_yhkyqd_gfjtcy :
                    StringResources.xuan_ze_hui_yi_cheng_yhkyqd_gfhycy, maxCount));
        }

        //选中列表
        selectedRecycler = (RecyclerView) findViewByIdTyped(ViewIds.my_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecycler.setLayoutManager(layoutManager);
        // Preselected members from initData fill the strip at once; otherwise it starts empty.
        if (selectedMembers != null &&selectedMembers.size()>0){
            List<SelectedMember>list =new ArrayList<>();
            for (SelectedMember item :selectedMembers){
                list.add(item);
            }
            selectedAdapter =new SelectedMemberAdapter(list);
        }else{
            selectedAdapter =new SelectedMemberAdapter();
        }

        selectedRecycler.setItemAnimator(new DefaultItemAnimator());
        selectedRecycler.setAdapter(selectedAdapter);
        selectedAdapter.setOnMemberClickListener(this);

        //底部控件
        confirmButton = (Button) findViewByIdTyped(ViewIds.check_ok);
        // The confirm button is found here but only gets its click listener in initContactList.
        confirmButton.setText(StringResources.wan_cheng);
        bottomLayout = (LinearLayout) findViewByIdTyped(ViewIds.bottom_layout);
    }

    /**
     * 发送邀请
     *
     * @param members 已经选中的成员
     */
    void submitInvites(Set<SelectedMember> members) {
        // Sorts each pick into one of three lists: a positive id found by isExistingMember goes to
        // selectedUserIds, any other positive id to nonFriendUserIds, and an entry with no
        // positive id but a non-blank phone number to phoneInvites. When members is null or empty
        // the lists are not cleared and keep what the previous call left.
        if (members!=null&&members.size()>0){
            selectedUserIds.clear();
            phoneInvites.clear();
            nonFriendUserIds.clear();
            // Because initData leaves memberList holding only preselected members with positive
            // ids, those members are counted as existing and land in selectedUserIds.
            for (SelectedMember item : members){
                if (item.getUserId() > 0){
                    if (isExistingMember(item.getUserId()))
                        selectedUserIds.add(item.getUserId());
                    else {
                        nonFriendUserIds.add(item.getUserId());

                    }
                }else if (!StringUtils.isBlank(item.getTel())){
                    new SelectContact();
                    InviteContact selectContact =new InviteContact();
                    selectContact.setPhoneNumber(item.getTel());
                    selectContact.setName(item.getName());
                    phoneInvites.add(selectContact);
                }

            }

        }

        // 可邀请人数小于等于被邀请人的人数
        if (maxCount >= 0 &&nonFriendUserIds.size() > maxCount) {
            // Only nonFriendUserIds is compared with the limit. Example: maxCount 3 with four new
            // ids shows this alert and sends nothing; a negative maxCount skips the check.
            AlertDialog.Builder builder = new AlertDialog.Builder(getAppContext());
            builder.setTitle(StringResources.ti_shi);
            builder.setMessage(StringResources.hui_yi_cheng_yuan_yi_dsxwfhj);
            builder.setPositiveButton(StringResources.zhi_dao_le, null);
            builder.show();
        } else if(phoneInvites.size()>0){
            // Phone invites need the user to confirm first; ConfirmClickListener receives the
            // phone-invite count.
            showConfirmDialog(phoneInvites.size());
        } else {
                sendInvites(nonFriendUserIds, selectedUserIds, phoneInvites);
        }
    }

    /**
     * The parameters carry the same names as the fields, and the callers in this class pass those
     * fields. Up to three requests go out, and each flag decides which one owns the progress or
     * status dialog.
     */
    void sendInvites(List<Integer> nonFriendUserIds, ArrayList<Integer> selectedUserIds, ArrayList<InviteContact> phoneInvites) {
        hasIdInvites = nonFriendUserIds != null && nonFriendUserIds.size() > 0;
        if (hasIdInvites) {
            // The current time in milliseconds serves as the transaction id for this invite
            // request.
            long transId = System.currentTimeMillis();
            showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.yao_qing_zhong);
            ServiceHelper.getInstance().inviteGroupMembers(transId, groupId, nonFriendUserIds);
        }

        // The flag reflects selectedUserIds, which receives a group invite carrying the theme text
        // right away.
        hasPhoneInvites = selectedUserIds != null && selectedUserIds.size() > 0;
        if (hasPhoneInvites) {
            // When there are no id invites, this branch shows the success dialog itself and waits
            // for no reply.
            ServiceHelper.getInstance().sendGroupInvite("ChatroomInviteMemberActEx", selectedUserIds, groupId, themeEdit.getText().toString());
            if (!hasIdInvites) {
                showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.hu_jiao_yao_qing_yi_fs)
                        .setOnDismissListener(new FinishOnDismissFourth(this));
                runDelayedDefault();
            }
        }
        // The phone invite goes out under the logged-in user's id and the room id, with an empty
        // string as the last argument.
        if (phoneInvites.size()>0){
            int userId = LoginSession.getInstance().getMasterInfo().getUserId();
            ServiceHelper.getInstance().inviteContacts(userId, roomId, phoneInvites,"");
            // A progress dialog appears here only when no earlier branch has put one up, so at
            // most one is shown.
            if (!hasIdInvites &&!hasPhoneInvites)
                showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.yao_qing_zhong);
        }
    }

    /**
     * The message is a fixed string; phoneInviteCount reaches only the confirm listener.
     */
    private void showConfirmDialog(int phoneInviteCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringResources.ti_shi);
        builder.setMessage(StringResources.ni_hu_jiao_le_fei_fjyhmgyhmfzkc20_gjb);
        builder.setNegativeButton(StringResources.qu_xiao, new CancelClickListener(this));
        builder.setPositiveButton(StringResources.que_ding, new ConfirmClickListener(this,phoneInviteCount));
        builder.show();
    }

    /**
     * Starts UserHoneyLoadTask for the given user with no extra arguments.
     */
    void fetchMemberInfo(int userId) {
        new UserHoneyLoadTask(this,userId).loadUserHoney(new Void[0]);
    }

    /**
     * 可否邀请
     */
    private boolean canInvite(int userId) {
        // True only for a positive id missing from both memberList and existingMembers;
        // getRemainingQuota counts picks with it.
        return userId > 0 && !isExistingMember(userId);
    }

    /**
     * 已经存在的成员
     */
    boolean isExistingMember(int userId) {
        // Looks in memberList first and then in existingMembers, stopping at the first match; if
        // either list is null it is skipped.
        boolean result = false;

        if (memberList != null) {
            for (MemberInfo info : memberList) {
                if (userId == info.getUserId()) {
                    result = true;
                    break;
                }
            }
        }

        if (!result && existingMembers != null && !existingMembers.isEmpty()) {
            for (MemberInfo info : existingMembers) {
                if (userId == info.getUserId()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns null when the JSON is malformed, and Gson also yields null for null input, so
     * callers must check the result.
     */
    private UserListResponse parseResponse(String serverJson) {
        UserListResponse response = null;
        try {
            Gson gson = new Gson();
            response = gson.fromJson(serverJson, UserListResponse.class);
        } catch (JsonSyntaxException e) {
            // ignore
        }
        return response;
    }

    /**
     * The result code defaults to -1 when KEY_RESULT is missing, so a reply without it is handled
     * like a failure wherever err is tested.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        boolean alertShown = false;
        Bundle data = msg.getData();
        int err = data.getInt("KEY_RESULT", -1);
        boolean result;
        switch (msg.what) {
            // Reads nonFriendUserIds as left by the last sendInvites call, so that list must not
            // change before this message arrives.
            case 2113: {
                dismissLoadingDialog();
                String serverJson = data.getString("KEY_DATA");
                // Works on a copy so that dropping rejected users does not change
                // nonFriendUserIds.
                ArrayList<Integer> invitedUserIds = new ArrayList<>(nonFriendUserIds);

                UserListResponse response = parseResponse(serverJson);
                // Rejection details are read only for a non-blank reply that parses with type 1
                // and a non-empty userList.
                if (!StringUtils.isBlank(serverJson) && response != null && response.type == 1 && response.userList != null
                        && response.userList.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (MemberStateResponse item : response.userList) {
                        if (item.state == 1) {
                            // The Integer cast makes remove drop the matching value, not the
                            // element at that index.
                            invitedUserIds.remove((Integer) item.userId);
                            sb.append(NameResolver.getDisplayName(NameResolver.loadName(item.userId))).append(", ");
                        }
                    }
                    // Each name is followed by ", ", so a length above 2 means at least one user
                    // had state 1. Example: names A and B give "A, B, ", which is trimmed to "A,
                    // B".
                    if (sb.length() > 2) {
                        sb.delete(sb.length() - 2, sb.length());
                        dismissLoadingDialog();
                        String tip = StringUtils.formatStringRes(StringResources.yong_hu_s_yi_bang_dqtjthywfyq, new Object[]{sb.toString()});
                        new AlertDialog.Builder(this).setMessage(tip).setTitle(StringResources.ti_shi).setPositiveButton(StringResources.zhi_dao_le, null).show();
                        alertShown = true;
                    }
                }

                // On success the users still in the copy get the group invite; the success dialog
                // and finish run only when no rejection alert was shown.
                if (err == 0) {
                    if (!invitedUserIds.isEmpty()) {
                        ServiceHelper.getInstance().sendGroupInvite("ChatroomInviteMemberActEx", invitedUserIds, groupId, themeEdit.getText().toString());
                    }
                    if (!alertShown) {
                        showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.hu_jiao_yao_qing_yi_fs);
                        runDelayedDefault();
                        finish();
                    }
                } else if (!alertShown) {
                    // On failure the status dialog shows only when no alert is up;
                    // FinishOnDismissListener is attached as its dismiss listener.
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yao_qing_shi_bai)
                            .setOnDismissListener(new FinishOnDismissListener(this));
                    runDelayedDefault();
                }
                result = true;
                break;
            }
            // This message simply closes the screen.
            case 2128:
                finish();
                result = true;
                break;
            // Supplies members from the message data, then runs the same setup path that onCreate
            // runs.
            case 2206:
                dismissLoadingDialog();
                addMemberContacts((ArrayList<MemberInfo>) msg.getData().getSerializable("KEY_DATA"));
                initContactList();
                result = true;
                break;
            // On success HandlerManager broadcasts message 2228. The status dialog appears only
            // when neither id nor selectedUserIds invites went out, because those paths show their
            // own dialogs.
            case 2227:
                dismissLoadingDialog();
                if (err == 0) {
                    HandlerManager.getInstance().sendEmptyMessage(2228);
                    if (!hasIdInvites && !hasPhoneInvites) {
                        showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.hu_jiao_yao_qing_yi_fs)
                                .setOnDismissListener(new FinishOnDismissSecond(this));
                        runDelayedDefault();
                    }
                } else {
                    if (!hasIdInvites && !hasPhoneInvites) {
                        showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yao_qing_shi_bai)
                                .setOnDismissListener(new FinishOnDismissThird(this));
                        runDelayedDefault();
                    }
                }
                result = true;
                break;
            default:
                result = super.handleMessage(msg);
                break;
        }
        return result;
    }



    /**
     * 匹配联系人的信息数据
     *
     */
    final void buildSectionIndex() {
         // Builds one sort key per displayContacts entry: the stored key when it is not blank,
         // otherwise the index key derived from the name, and " " when that is blank too.
         sortKeyList.clear();
        for (int i = 0; i < displayContacts.size(); i++) {
            String sortKey = displayContacts.get(i).getSortKey();
            if (!StringUtils.isBlank(sortKey)) {
                sortKeyList.add(sortKey);
            } else {
                String name = displayContacts.get(i).getName();
                String cat = StringUtils.getIndexKey(name);
                if (StringUtils.isBlank(cat)) {
                    cat = " ";
                }
                sortKeyList.add(cat);
            }
        }

        // Exchange sort over both parallel lists, comparing only the first character of each key,
        // and recomputing both characters on every inner step because swaps change position i.
        int len = sortKeyList.size();
        for (int i = 0; i < len; i++) {
            for (int j = i; j < len; j++) {
                char x = sortKeyList.get(i).charAt(0);
                char y = sortKeyList.get(j).charAt(0);
                if ((x > y && x >= '\u001b' && x <= 'Z' && y >= '\u001b' && y <= 'Z')
                        || (x < '\u001b' || x > 'Z')) {
                    SelectContact sc = displayContacts.get(i);
                    displayContacts.set(i, displayContacts.get(j));
                    displayContacts.set(j, sc);

                    String ss = sortKeyList.get(i);
                    sortKeyList.set(i, sortKeyList.get(j));
                    sortKeyList.set(j, ss);
                }
            }
        }

        // Filled from the end so that each character ends up mapped to its first position.
        // Example: keys "A","A","B" give A to 1 and B to 3; blank keys are stored under "".
        sectionIndexMap.clear();

        for (int i = sortKeyList.size() - 1; i >= 0; i--) {
            sectionIndexMap.put(StringUtils.isBlank(sortKeyList.get(i)) ? "" : String.valueOf(sortKeyList.get(i).charAt(0)), i + 1);
        }
    }

    /**
     * Removes the tapped pick from the strip and from the shared set, then redraws the contact
     * list so its selection marks match.
     */
    @Override
    public void onMemberClick(View view, SelectedMember selectedMember) {
        selectedAdapter.removeMember(selectedMember);
        selectedMembers.remove(selectedMember);
        contactAdapter.notifyDataSetChanged();

        // The label shows the quota left after this removal, from getRemainingQuota.
        selectedCountLabel.setText(getString(meetingType == 1 ?
                StringResources.xuan_ze_jia_ting_cheng_yhkyqd_gfjtcy :
                StringResources.xuan_ze_hui_yi_cheng_yhkyqd_gfhycy, getRemainingQuota()));
    }

    /**
     * 已经选中
     */
    boolean isSelected(SelectContact item) {
        // A pick with a positive id matches by id only; a pick without one matches by phone
        // number; a pick with neither never matches.
        boolean result = false;
        for (SelectedMember member : selectedMembers) {
            boolean found = false;

            // tel = 0, user_id != 0
            // tel != 0, user_id = 0
            // tel != 0, user_id != 0
            int userId = member.getUserId();
            String tel = member.getTel();
            // A pick's phone number is ignored whenever its id is positive.
            if (userId > 0) {
                found = userId == item.getUserId();
            } else if (!StringUtils.isBlank(tel)) {
                found = tel.equals(item.getTel());
            }

            if (found) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Unlike isSelected, the arguments choose the test: a positive userId matches by id, otherwise
     * a non-blank tel matches by phone number, otherwise null is returned.
     */
    SelectedMember findSelectedMember(int userId, String tel) {
        SelectedMember result = null;
        for (SelectedMember item : selectedMembers) {
            boolean found = false;
            if (userId > 0) {
                found = userId == item.getUserId();
            } else if (!StringUtils.isBlank(tel)) {
                found = tel.equals(item.getTel());
            }

            if (found) {
                result = item;
                break;
            }
        }

        return result;
    }

    /**
     * Subtracts from maxCount only the picks that canInvite accepts. Example: maxCount 5 with
     * three picks, one already a member, leaves 3.
     */
    final int getRemainingQuota() {
        int count = 0;
        for (SelectedMember item : selectedMembers) {
            if (canInvite(item.getUserId())) {
                count++;
            }
        }
        // The result can go negative when more new users are picked than maxCount allows.
        return maxCount - count;
    }

    /**
     * 查询可邀请的联系人，含星标好友（不包括传入的成员和自己）
     *
     * @param members 需要排除的成员
     */
    static List<SelectContact> queryInvitableContacts(List<MemberInfo> members) {

        // Fills the two placeholder lists of the query below: user ids to leave out, and phone
        // numbers to leave out for members without an id.
        List<SelectContact> result = new ArrayList<>();
        StringBuilder userIds = new StringBuilder();
        List<Integer> intUserIds = new ArrayList<>();
        StringBuilder tels = new StringBuilder();
        List<String> strTels = new ArrayList<>();

        if (members != null && members.size() > 0) {
            int size = members.size();
            for (int i = 0; i < size; i++) {
                MemberInfo item = members.get(i);
                // Ids are joined with commas. Example: members 12 and 34 give "12,34".
                if (item.getUserId() > 0) {
                    intUserIds.add(item.getUserId());
                    if (StringUtils.isBlank(userIds.toString())) {
                        userIds.append(item.getUserId());
                    } else {
                        userIds.append(",").append(item.getUserId());
                    }
                } else if (!StringUtils.isBlank(item.getTel())) {
                    // Every phone number is wrapped in single quotes with inner single quotes
                    // doubled, so it stays one SQL string literal.
                    strTels.add(item.getTel());
                    // 转义单引号后再拼入SQL
                    String quotedTel = item.getTel().replace("'", "''");
                    if (StringUtils.isBlank(tels.toString())) {
                        tels.append("'").append(quotedTel).append("'");
                    } else {
                        tels.append(",").append("'").append(quotedTel).append("'");
                    }
                }
            }
        }
        // The current user's id is always added last, so the id list is never empty. Example:
        // "12,34" becomes "12,34,7" when the current user is 7.
        if (!StringUtils.isBlank(userIds.toString())) {
            userIds.append(",");
        }
        userIds.append(LoginSession.getInstance().getMasterInfo().getUserId()); // 屏蔽自己

        // The first block gathers starred friends, rows flagged star_group 1, joining star entries
        // to phone contacts and to friends, grouped by user id and number and ordered by star
        // time. The second block lists friends and the phone contacts that are not friends,
        // flagged star_group 0. Both blocks drop the listed ids and numbers, and rows with a null
        // number survive the number filter.
        final String sqlFormat = "select * from ( "
                + "select 0 as _id,name,tel,user_id,net_status,online_status,star,sys_id,sort_key,1 as star_group from ( "
                + "select b.name as name,b.phone_number as tel,b.user_id as user_id,-1 as net_status,0 as online_status,1 as star,b.sys_id as sys_id,b.sort_key as sort_key,a.time as time from TStarFriend a "
                + "left join ( "
                + "select ifnull(m.remark,ifnull(m.name,ifnull(n.name,a.name))) as name,a.phone_number as phone_number,a.user_id as user_id,a.sys_id as sys_id,ifnull(m.sort_key,ifnull(n.sort_key,a.sort_key)) as sort_key "
                + "from TPNContact a "
                + "left join (select remark,user_id,sort_key,name from TFriend ) m on a.user_id=m.user_id "
                + "left join (select sort_key,name,user_id from TUserDetail ) n on a.user_id=n.user_id "
                + "where a.type > 0 and a.sys_id>0 "
                + ") b on a.tel = b.phone_number "
                + "where length(a.tel)>0 and a.tel=b.phone_number "
                + "union all "
                + "select case when b.name is not null and length(b.name)<>0 then b.name else n.name end as name,c.phone_number as tel,a.user_id as user_id,ifnull(b.net_status,-1) as net_status,ifnull(b.online_status,0) as online_status,1 as star,"
                + "case when c.sys_id>0 then c.sys_id else 0 end as sys_id,case when b.sort_key is not null and length(b.sort_key)<>0 then b.sort_key else n.sort_key end as sort_key,a.time as time from TStarFriend a "
                + "left join (select case when length(remark)=0 then name else remark end as name,net_status,online_status,tel,user_id,sort_key from TFriend where product_id=1 and friend_group_id=0 and friend_type>0 ) b on a.user_id=b.user_id "
                + "left join ( select sort_key,name,user_id,net_status,online_status from TUserDetail ) n on a.user_id=n.user_id "
                + "left join (select sys_id,user_id,phone_number from TPNContact where type > 0 and user_id > 0) c on c.user_id=a.user_id "
                + "where a.user_id>0 "
                + ") group by user_id,tel order by time "
                + ") where user_id not in (%1$s) and (tel not in (%2$s) or tel is null) "
                + "union all select * from ( "
                + "select 0 as _id,case when length(a.remark)=0 then a.name else a.remark end as name ,b.phone_number as tel ,a.user_id as user_id ,a.net_status as net_status,a.online_status as online_status,case when c.time>0 then 1 else 0 end as star,b.sys_id as sys_id,a.sort_key as sort_key,0 as star_group from TFriend a "
                + "left join (select phone_number,user_id,sys_id from TPNContact where type > 0 ) b on a.tel=b.phone_number "
                + "left join (select * from TStarFriend) c on a.user_id=c.user_id "
                + "where a.product_id=1 and a.friend_group_id=0 and a.friend_type>0 "
                + "union all "
                + "select 0 as _id,ifnull(m.remark,ifnull(m.name,ifnull(n.name,a.name))) as name,a.phone_number as tel, a.user_id as user_id,-1 as net_status,0 as online_status,case when c.time>0 then 1 else 0 end as star, a.sys_id as sys_id,ifnull(m.sort_key,ifnull(n.sort_key,a.sort_key)) as sort_key,0 as star_group "
                + "from TPNContact a "
                + "left join (select * from TStarFriend) c on a.phone_number=c.tel or ( a.user_id!=0 and a.user_id=c.user_id ) "
                + "left join (select remark,user_id,sort_key,name from TFriend ) m on a.user_id=m.user_id "
                + "left join (select sort_key,name,user_id from TUserDetail ) n on a.user_id=n.user_id "
                + "where a.type>0 and a.user_id not in (select user_id from TFriend where product_id=1 and friend_group_id=0 and friend_type>0) order by sort_key "
                + ") where user_id not in (%3$s) and (tel not in (%4$s) or tel is null)";
        // The id and number lists fill both blocks, so each set of exclusions applies twice.
        String sql = String.format(sqlFormat, userIds.toString(), tels.toString(), userIds.toString(), tels.toString());
        // Rows are turned into SelectContact objects one by one, and the cursor is closed even
        // when the query returns nothing.
        Cursor cursor = ProviderClient.queryRawSql(sql, null);
        while (cursor != null && cursor.moveToNext()) {
            result.add(SelectContact.cursorToModel(cursor));
        }
        CursorUtils.closeQuietly(cursor);
        return result;
    }

    /**
     * 查询可邀请的联系人（不包括已经存在的成员）
     *
     * @param members 需要排除的成员
     */
    static List<SelectContact> queryContactsExcluding(List<MemberInfo> members) {

        // Only ids are collected here; members without a positive id are not excluded.
        List<SelectContact> result = new ArrayList<>();
        StringBuilder userIds = new StringBuilder();
        List<Integer> intUserIds = new ArrayList<>();

        if (members != null && members.size() > 0) {
            int size = members.size();
            for (int i = 0; i < size; i++) {
                MemberInfo item = members.get(i);
                if (item.getUserId() > 0) {
                    intUserIds.add(item.getUserId());
                    if (StringUtils.isBlank(userIds.toString())) {
                        userIds.append(item.getUserId());
                    } else {
                        userIds.append(",").append(item.getUserId());
                    }
                }
            }
        }

        // Same friend and phone-contact union as the second block above, limited to phone-contact
        // rows with pid 1 and a positive user id, with no star grouping; the listed ids go into
        // the final filter.
        final String sqlFormat = "select * from ( "
                + "select 0 as _id,case when length(a.remark)=0 then a.name else a.remark end as name ,b.phone_number as tel ,a.user_id as user_id "
                + ",a.net_status as net_status,a.online_status as online_status,case when c.time>0 then 1 else 0 end as star"
                + ",b.sys_id as sys_id,a.sort_key as sort_key from TFriend a "
                + "left join(select phone_number,user_id,sys_id from TPNContact where pid=1 and user_id > 0 ) b on a.tel=b.phone_number "
                + "left join (select * from TStarFriend) c on a.user_id=c.user_id "
                + "where a.product_id=1 and a.friend_group_id=0 and a.friend_type>0 "
                + "union all "
                + "select 0 as _id,ifnull(m.remark,ifnull(m.name,ifnull(n.name,a.name))) as name,a.phone_number as tel, a.user_id as user_id,-1 as net_status,0 as online_status,case when c.time>0 then 1 else 0 end as star"
                + ", a.sys_id as sys_id,ifnull(m.sort_key,ifnull(n.sort_key,a.sort_key)) as sort_key "
                + "from TPNContact a "
                + "left join (select * from TStarFriend) c on a.phone_number=c.tel or ( a.user_id!=0 and a.user_id=c.user_id ) "
                + "left join (select remark,user_id,sort_key,name from TFriend ) m on a.user_id=m.user_id "
                + "left join (select sort_key,name,user_id from TUserDetail ) n on a.user_id=n.user_id "
                + "where a.type>0 and a.user_id not in (select user_id from TFriend where product_id=1 and friend_group_id=0 and friend_type>0) and a.user_id > 0 and a.pid=1 order by sort_key "
                + ") where user_id not in (%1$s) ";
        // The current user's id is appended after the members' ids, so the filter always leaves
        // out the current user.
        if (!StringUtils.isBlank(userIds.toString())) {
            userIds.append(",");
        }
        String sql = String.format(sqlFormat, userIds.append(LoginSession.getInstance().getMasterInfo().getUserId()).toString()); // 屏蔽自己
        Cursor cursor = ProviderClient.queryRawSql(sql, null);
        while (cursor != null && cursor.moveToNext()) {
            result.add(SelectContact.cursorToModel(cursor));
        }
        CursorUtils.closeQuietly(cursor);
        return result;
    }

    /**
     * 查询指定用户对应的联系人
     * @param members 需要查询的用户
     */
    private static List<SelectContact> queryContactsIncluding(List<MemberInfo> members) {
        // Builds the comma-joined id list from members with a positive id only.
        List<SelectContact> result = new ArrayList<>();
        StringBuilder userIds = new StringBuilder();
        List<Integer> intUserIds = new ArrayList<>();

        if (members != null && members.size() > 0) {
            int size = members.size();
            for (int i = 0; i < size; i++) {
                MemberInfo item = members.get(i);
                if (item.getUserId() > 0) {
                    intUserIds.add(item.getUserId());
                    if (StringUtils.isBlank(userIds.toString())) {
                        userIds.append(item.getUserId());
                    } else {
                        userIds.append(",").append(item.getUserId());
                    }
                }
            }
        }

        // Same union as in queryContactsExcluding, but the final filter keeps only the listed ids
        // instead of dropping them.
        final String sqlFormat = "select * from ( "
                + "select 0 as _id,case when length(a.remark)=0 then a.name else a.remark end as name ,b.phone_number as tel ,a.user_id as user_id "
                + ",a.net_status as net_status,a.online_status as online_status,case when c.time>0 then 1 else 0 end as star"
                + ",b.sys_id as sys_id,a.sort_key as sort_key from TFriend a "
                + "left join(select phone_number,user_id,sys_id from TPNContact where pid=1 and user_id > 0 ) b on a.tel=b.phone_number "
                + "left join (select * from TStarFriend) c on a.user_id=c.user_id "
                + "where a.product_id=1 and a.friend_group_id=0 and a.friend_type>0 "
                + "union all "
                + "select 0 as _id,ifnull(m.remark,ifnull(m.name,ifnull(n.name,a.name))) as name,a.phone_number as tel, a.user_id as user_id,-1 as net_status,0 as online_status,case when c.time>0 then 1 else 0 end as star"
                + ", a.sys_id as sys_id,ifnull(m.sort_key,ifnull(n.sort_key,a.sort_key)) as sort_key "
                + "from TPNContact a "
                + "left join (select * from TStarFriend) c on a.phone_number=c.tel or ( a.user_id!=0 and a.user_id=c.user_id ) "
                + "left join (select remark,user_id,sort_key,name from TFriend ) m on a.user_id=m.user_id "
                + "left join (select sort_key,name,user_id from TUserDetail ) n on a.user_id=n.user_id "
                + "where a.type>0 and a.user_id not in (select user_id from TFriend where product_id=1 and friend_group_id=0 and friend_type>0) and a.user_id > 0 and a.pid=1 order by sort_key "
                + ") where user_id  in (%1$s) ";
        // The current user's id is not added here, so an empty member list leaves the id
        // placeholder empty.
        String sql = String.format(sqlFormat, userIds.toString());
        Cursor cursor = ProviderClient.queryRawSql(sql, null);
        while (cursor != null && cursor.moveToNext()) {
            result.add(SelectContact.cursorToModel(cursor));
        }
        CursorUtils.closeQuietly(cursor);
        return result;
    }
}
