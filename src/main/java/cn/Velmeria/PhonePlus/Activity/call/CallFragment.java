/*
 * Call log tab of the main TabHostAct. It shows call records in a RecyclerView whose
 * CallRecordAdapter is filled through a CallRecordFilter keyed on searchKeyword. Database changes
 * through contactObserver, subscribed app messages and activity results all lead back to
 * refreshList or updateBindState. Meeting records open a record screen. startMeeting stores the
 * invitees in inviteMembers and asks CallLogHelper to create a room. When message 2111 reports the
 * room, those invitees are passed to MeetingActivity, together with meetingName set by openRecord.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.IdRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.chatroom.CallLogHelper;
import cn.Velmeria.PhonePlus.Activity.chatroom.MeetingActivity;
import cn.Velmeria.PhonePlus.Activity.other.BaseFragment;
import cn.Velmeria.PhonePlus.Activity.other.BooleanChangeListener;
import cn.Velmeria.PhonePlus.Activity.other.StringResultListener;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.custom_view.Dialpad;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.CallInfo.CallLandType;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.ContactSession;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.CallLauncher;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.UiHelper;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录界面
 */
public class CallFragment extends BaseFragment implements CallRecordActionListener,
        StringResultListener, BooleanChangeListener {
    /**
     * Kept across onCreateView calls so views, adapter and listeners are built only once.
     */
    private View rootView;// 根view
    private CallRecordAdapter callLogAdapter;// 适配器
    private CallRecordFilter callLogFilter;// 过滤器
    private ViewGroup addContactContainer;// 添加联系人button container
    private View noDataView;// 无数据view
    private View bindPhoneView;// 绑定手机号码按钮的root view
    private View disconnectBar;// 断线重连
    /**
     * Starts true so the disconnect bar stays hidden until onChanged reports false.
     */
    private boolean connected = true;

    /**
     * Current search text; empty means unfiltered. refreshList reapplies it, and onStart and
     * updateEmptyState read it.
     */
    String searchKeyword = "";
    boolean hasPendingCall = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 注册消息
        registerMessageTypes();
        // On later calls the cached rootView is reused and only the observer below is registered
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.activity_call, container, false);
            initViews(rootView);
            updateBindState(false);
        }
        // Paired with the unregister in onDestroyView, so each created view holds one
        // registration.
        getAppContext().getContentResolver().registerContentObserver(CallLogDao.contentUri, true, contactObserver);
        return detachView(rootView);
    }

    private void registerMessageTypes() {
        // 2142 has no case in handleMessage and falls to its default, which returns false.
        subscribeMessages(new int[]{2142});
        subscribeMessages(new int[]{2049});
        subscribeMessages(new int[]{2058});
        subscribeMessages(new int[]{2012, 2111});
        subscribeMessages(new int[]{2006});
    }

    private void initViews(View rootView) {
        RecyclerView recyclerView = (RecyclerView) ViewUtils.findView(rootView, ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));
        callLogAdapter = new CallRecordAdapter(this);
        // The filter drives the adapter, so list contents change only through
        // callLogFilter.filter.
        callLogFilter = new CallRecordFilter(callLogAdapter);
        recyclerView.setAdapter(callLogAdapter);
        DividerDecoration dividerDecoration = new DividerDecoration();
        dividerDecoration.setDrawLastDivider(true);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.addOnScrollListener(new CallRecordScrollListener(this));
        rootView.findViewById(ViewIds.search).setOnClickListener(new SearchClickListener(this));// 搜索按钮
        // 当前通话记录为空时的提示view
        noDataView = ViewUtils.findView(rootView, ViewIds.view_nodata);
        noDataView.setVisibility(View.GONE);
        addContactContainer = (ViewGroup) ViewUtils.findView(rootView, ViewIds.new_add_contact);// 通话记录为空时，添加联系人按钮的container
        disconnectBar = ViewUtils.findView(rootView, ViewIds.disconnect_bar);// 断线重连bar
        // Called after disconnectBar is assigned; before that, updateDisconnectBar skips work
        // because of its null check.
        updateDisconnectBar();
        // 新的联系人点击事件
        ViewUtils.findView(rootView, ViewIds.new_contact).setOnClickListener(new AddContactClickListener(this));
        // add contact点击事件
        ViewUtils.findView(rootView, ViewIds.add_contact).setOnClickListener(new AddToExistingContactClickListener(this));
        // 拨打电话button
        ViewUtils.findView(rootView, ViewIds.try_to_call).setOnClickListener(new DialPadClickListener(this));
        disconnectBar.setOnClickListener(new CallRecordItemClickListener(this));
        callLogAdapter.registerAdapterDataObserver(new CallRecordRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
        // Only a visible bar is rechecked; if the network is back, onChanged(true) hides it, and
        // any exception from the service leaves it shown.
        if (disconnectBar.getVisibility() == View.VISIBLE) {
            boolean availableNetwork = false;
            try {
                availableNetwork = ServiceHelper.getInstance().getDataService().isNetworkAvailable();
            } catch (Exception ignore) {
            }
            if (availableNetwork) {
                onChanged(availableNetwork);
            }
        }
    }

    /**
     * 更新当前通话view &绑定手机
     */
    private void updateBindState(boolean shouldRefresh) {
        // Shows the lazily inflated bind-phone view when the logged-in user has no phone number,
        // and otherwise shows the no-data view and hides the bind-phone view.
        MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
        boolean hasPhone = !StringUtils.isBlank(masterInfo.getPhoneNumber());
        String password;
        // The password is passed on only for the first call from onCreateView (shouldRefresh
        // false); message-driven calls skip it and refresh the list instead.
        if (!StringUtils.isBlank(password = masterInfo.getPassword()) && !shouldRefresh) {
            ServiceHelper.getInstance().setPassword(password);
        }
        if (!hasPhone) {
            // 无手机号
            ViewUtils.setVisibilityIfChanged(noDataView, View.INVISIBLE);
            // A ViewStub can be inflated once, so the inflated view is kept and only its
            // visibility changes afterwards.
            if (bindPhoneView == null) {
                ViewStub viewStub = (ViewStub) ViewUtils.findView(rootView, ViewIds.viewStub);
                bindPhoneView = viewStub.inflate();// view stub, 绑定手机号码按钮的root view
                View bindPhone = ViewUtils.findView(rootView, ViewIds.bind_phone);
                bindPhone.setOnClickListener(new BindPhoneClickListener(this));
            }
            ViewUtils.setVisibilityIfChanged(bindPhoneView, View.VISIBLE);
        } else {
            ViewUtils.setVisibilityIfChanged(noDataView, View.VISIBLE);
            if (bindPhoneView != null) {
                ViewUtils.setVisibilityIfChanged(bindPhoneView, View.GONE);
            }
        }
        if (shouldRefresh) {
            refreshList();
        }
    }

    /**
     * The Handler is created with the fragment, so observer callbacks are posted to that thread's
     * looper.
     */
    private final ContentObserver contactObserver = new CallFragmentObserver(this, new Handler());

    @Override
    public void onStart() {
        super.onStart();
        TabHostAct activity = (TabHostAct) getActivity();
        Dialpad dialPad = activity.getDialPad();
        // The dial pad's call frame follows the search state whenever the tab becomes visible
        // again.
        if (searchKeyword.length() > 0) {
            dialPad.showCallFrame();
        } else {
            dialPad.hideCallFrame();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            getAppContext().getContentResolver().unregisterContentObserver(contactObserver);
        } catch (Exception e) {
            // ignore
        }
        super.onDestroyView();
    }

    @Override
    public void onSuccess(String keyword) {
        // Stored before filtering so that later refreshList calls keep the same search.
        searchKeyword = keyword;
        callLogFilter.filter(keyword);
    }

    @Override
    public void onFailure(String message) {
        CallLauncher.callInternal(0, message, "", CallLandType.CALL_AUTO, getAppContext(), true);
    }

    /**
     * 更新无通话记录时的UI
     */
    final void updateEmptyState() {
        // Empty list while searching shows the add-contact buttons; empty without a search shows
        // the no-data view; otherwise both are hidden.
        if (callLogAdapter.getItemCount() == 0) {
            if (!StringUtils.isBlank(searchKeyword)) {
                addContactContainer.setVisibility(View.VISIBLE);
                ViewUtils.setVisibilityIfChanged(noDataView, View.GONE);
            } else {
                ViewUtils.setVisibilityIfChanged(addContactContainer, View.GONE);
                ViewUtils.setVisibilityIfChanged(noDataView, View.VISIBLE);
            }
        } else {
            addContactContainer.setVisibility(View.GONE);
            ViewUtils.setVisibilityIfChanged(noDataView, View.GONE);
        }
    }

    /**
     * 刷新列表
     */
    final void refreshList() {
        callLogFilter.filter(searchKeyword);
    }

    @Override
    protected boolean handleMessage(Message msg) {
       final Bundle data = msg.getData();
        // Defaults to -1 when the bundle has no KEY_RESULT, so such a 2111 message takes the
        // failure branch.
        int result = data.getInt("KEY_RESULT", -1);
        switch (msg.what) {
            case 2006:
            case 2012: {
                refreshList();
            }
            break;
            case 2049:
            case 2058: {
                updateBindState(true);
            }
            break;

            // 创建会议房间的结果
            case 2111:
                // 0 means the meeting room was created; the loading dialog shown by startMeeting
                // is dismissed first.
                if (result == 0) {
                    getBaseAct().dismissLoadingDialog();
                    int groupId = data.getInt("KEY_GROUP_ID");
                    List<ContactSession> members = inviteMembers;
                    // Taken once, so a room that another screen creates opens no second meeting.
                    inviteMembers = null;
                    // Without a valid group id or invitees the message is still consumed, but no
                    // meeting opens.
                    if (groupId <= 0 || members == null || members.isEmpty()) {
                        return true;
                    }
                    // Copies id, phone and name into InviteContact objects. The copies are used to
                    // open the meeting and are sent as message 2230 under KEY_DATA.
                    ArrayList<InviteContact> inviteList = new ArrayList<>();
                    for (ContactSession contactSession: members) {
                        InviteContact contact = new InviteContact();
                        contact.setUserId(contactSession.getUserId());
                        contact.setPhoneNumber(contactSession.getPhoneNumber());
                        contact.setName(contactSession.getName());
                        inviteList.add(contact);
                    }
                    MeetingActivity.startInvitedMeeting(getAppContext(), groupId, meetingName, inviteList);
                    Bundle extra = new Bundle();
                    extra.putSerializable("KEY_DATA", inviteList);
                    HandlerManager.getInstance().sendMessage(2230, extra);
                } else {
                    getBaseAct().showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.chuang_jiang_shi_bai);
                    getBaseAct().runDelayedDefault();
                }
                return true;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 100 is the request code onDetailClick uses for the detail screen; the list reloads
            // only on RESULT_OK.
            case 100: {
                if (resultCode == Activity.RESULT_OK) {
                    refreshList();
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    /**
     * 删除通话记录
     */
    void deleteCallLog(int position, CallLog callLog) {
        // Checked before removal: a count of 1 means the list is about to become empty, so the
        // no-data view is shown.
        ViewUtils.setVisible(noDataView, callLogAdapter.getItemCount() <= 1);
        callLogAdapter.removeRecord(position);
        // The row leaves the adapter at once, while ClearCallLogTask deletes the stored record.
        new ClearCallLogTask(this,this, callLog).deleteCallLog(new Void[0]);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((TabHostAct) activity).addPageListener(this);
        ((TabHostAct) activity).addKeyListener(this);
    }

    @Override
    public void onDetach() {
        // Listeners are removed before super.onDetach, while getActivity still returns the host.
        TabHostAct activity = (TabHostAct) getActivity();
        activity.removeKeyListener(this);
        activity.removePageListener(this);
        super.onDetach();
    }

    /**
     * 连接状态改变回调
     */
    @Override
    public void onChanged(boolean connected) {
        this.connected = connected;
        updateDisconnectBar();
    }

    /**
     * 更新断线重连提示View状态
     */
    private void updateDisconnectBar() {
        // onChanged can arrive before initViews has found the bar.
        if (disconnectBar != null) {
            ViewUtils.setVisible(disconnectBar, !connected);
        }
    }

    @Override
    public void onRecordClick(CallRecordAdapter adapter, int position) {
        CallLog callLog = adapter.getRecord(position);
        // Meeting logs open their record; other logs place a call only when the data service
        // reports a network, and show a toast otherwise.
        if (callLog.isMeetingLog()) {
            openRecord(callLog);
        } else {
            boolean availableNetwork = false;
            try {
                availableNetwork = ServiceHelper.getInstance().getDataService().isNetworkAvailable();
            } catch (Exception e) {
                // ignore
            }
            if (availableNetwork) {
                CallLauncher.callFromLog(getActivity(), callLog, true);
            } else {
                Toast.makeText(getAppContext(), StringResources.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openRecord(CallLog callLog) {
        // Saved so that a room created later (message 2111) opens under this log's name. With no
        // room id, the session is handled by CallFragmentLoadTask on the serial executor.
        meetingName = callLog.getName();
        if (callLog.getSessionRoomId() > 0) {
            MeetingRecordActivity.start(this, callLog);
        } else {
            deleteSession(callLog.getSessionKey());
        }
    }

    private void openMeetingRecord(CallLog callLog) {
        MeetingRecordActivity.start(this, callLog);
    }

    @Override
    public void onDetailClick(CallRecordAdapter adapter, int position) {
        CallLog callLog = adapter.getRecord(position);
        if (callLog.isMeetingLog()) {
            openMeetingRecord(callLog);
            return;
        }
        // Request code 100 is what makes onActivityResult refresh the list afterwards.
        CallRecardDetailAct.startForResult(this, adapter.getRecord(position), 100);
    }

    private void deleteSession(String session) {
        new CallFragmentLoadTask(this, this, session).runOnSerialExecutor(new Void[0]);
    }

    private String meetingName;
    private List<ContactSession> inviteMembers;
    void startMeeting(List<ContactSession> users) {
        // Does nothing for an empty list or when UiHelper.canUseHoney refuses for this activity.
        if (users == null || users.isEmpty() || !UiHelper.canUseHoney(getBaseAct())) {
            return;
        }
        inviteMembers = users;
        List<Integer> ids = new ArrayList<>();
        for (ContactSession contactSession: users) {
            // Only positive ids other than the last logged-in user are invited: users with ids 5
            // (self), 8 and 0 give [8]. The full list is still kept in inviteMembers.
            if (contactSession.getUserId() > 0 && contactSession.getUserId() != LoginSession.getLastLoginUserId()) {
                ids.add(contactSession.getUserId());
            }
        }
        // The loading dialog appears only if the invite request was sent; message 2111 later
        // dismisses it or shows the failure.
        if (CallLogHelper.inviteToMeeting(getBaseAct(), ids)) {
            getBaseAct().showLoadingDialog(PromptDialog.ICON_PROGRESS);
        }
    }

    @Override
    public boolean onRecordLongClick(CallRecordAdapter adapter, int position) {
        CallLog callLog = adapter.getRecord(position);
        boolean meeting = callLog.isMeetingLog();
        int menuRes;
        if (meeting) {
            menuRes = IdRes.menu_delete;
        } else {
            // Non-meeting logs get one of two menus depending on whether the record has a positive
            // date.
            menuRes = callLog.getDate() > 0? IdRes.menu_call_log1: IdRes.menu_call_log2;
        }
        new android.support.v7.app.AlertDialog.Builder(getAppContext()).setTitle(StringResources.cao_zuo)
                .setItems(menuRes, new CallRecordDialogListener(this, meeting, position, callLog)).show();
        return true;
    }
}
