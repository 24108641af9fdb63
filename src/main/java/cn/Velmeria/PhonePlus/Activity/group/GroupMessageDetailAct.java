package cn.Velmeria.PhonePlus.Activity.group;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.chatroom.ChatRoomInviteMemAct;
import cn.Velmeria.PhonePlus.Activity.chatroom.ChatTopFragment;
import cn.Velmeria.PhonePlus.Activity.chatroom.ChatroomAct;
import cn.Velmeria.PhonePlus.Activity.message.MessageDetailBaseAct;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.adapter.BubbleCursorAdapter;
import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager;
import cn.Velmeria.PhonePlus.custom_view.input_box.EMsgExtraFunctions;
import cn.Velmeria.PhonePlus.custom_view.input_box.FaceVisibilityListener;
import cn.Velmeria.PhonePlus.custom_view.input_box.MessageInputBox;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.GroupItem;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.GroupInfoManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.UserDir;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMemberListRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.GeoHashEncoder;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMessageDetailAct extends MessageDetailBaseAct implements FaceVisibilityListener {
    ChatTopFragment chatTopFragment;
    String messageSessionId = getPageName() + String.valueOf(System.nanoTime());//界面id 用来发送报文
    ItemViewHolder titleBar;
    private int joinType = 0;
    String groupName = "";
    private UserDetail userDetail;

    private TextView titleView;
    private TextView countView;
    GroupInfo groupInfo;
    GroupInfo cachedGroupInfo;
    protected BubbleCursorAdapter messageAdapter;
    Cursor messageCursor;
    int groupId;
    private ArrayList<Integer> selectedMemberIds;
    private ArrayList<InviteContact> inviteContacts;
    private static int currentGroupId;
    private View notifyView;
    private View recordingView;
    private int selectionPosition = -1;
    ValueRunnable scrollToBottomRunnable = new GroupMessageRefreshTask(this);


    public static void start(Context context, int groupId, String groupName, int selectionPosition) {
        start(context, groupId, groupName, 0, null, null, 0, false, 0, selectionPosition);
    }

    public static void start(Context context, int groupId, String groupName) {
        start(context, groupId, groupName, 0, null, null, 0, false, 0, -1);
    }

    public static void start(Context context, int groupId, int chatroomId) {
        start(context, groupId, "", 2, null, null, 0, true, chatroomId, -1);
    }

    public static void start(Context context, int groupId, String groupName, int joinType, ArrayList<InviteContact> invitedMembers, ArrayList<Integer> invitedMemberIds, int inviteCount, boolean isEnterChatroom, int chatroomId, int selectionPosition) {
        if (groupId != currentGroupId || ActivityStack.getInstance().findAndPopActivity(GroupMessageDetailAct.class) == null) {
            currentGroupId = groupId;
            Intent intent = new Intent(context, GroupMessageDetailAct.class);
            intent.putExtra("KEY_GROUP_ID", groupId);
            intent.putExtra("KEY_NAME", groupName);
            intent.putExtra("KEY_JOIN_TYPE", joinType);
            intent.putExtra("KEY_DATA1", invitedMemberIds);
            intent.putExtra("KEY_DATA_LIST", invitedMembers);
            intent.putExtra("KEY_ACTIVATE_MIC", isEnterChatroom);
            intent.putExtra("KEY_ROOM_ID", chatroomId);
            intent.putExtra("KEY_SELECTION_POSITION", selectionPosition);
            context.startActivity(intent);
        }
    }

    public static void start(Context context, GroupItem groupItem) {
        if (groupItem.getGroupId() != currentGroupId || ActivityStack.getInstance().findAndPopActivity(GroupMessageDetailAct.class) == null) {
            currentGroupId = groupItem.getGroupId();
            Intent intent = new Intent(context, GroupMessageDetailAct.class);
            intent.putExtra("KEY_DATA", groupItem);
            intent.putExtra("KEY_GROUP_ID", groupItem.getGroupId());
            intent.putExtra("KEY_NAME", groupItem.getName());
            intent.putExtra("KEY_JOIN_REASON", groupItem.getJoinReason());
            context.startActivity(intent);
        }
    }

    static void showInsufficientCoinsDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringResources.ti_shi);
        builder.setMessage(StringResources.jin_bi_bu_zu);
        builder.setCancelable(true);
        builder.setPositiveButton(StringResources.chong_zhi, new RechargeDialogListener(context));
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (groupInfo == null) {
            groupId = getIntent().getIntExtra("KEY_GROUP_ID", 0);
            groupName = getIntent().getStringExtra("KEY_NAME");
        } else {
            groupId = groupInfo.getGroupId();
            groupName = groupInfo.getGroupName();
        }
        super.onCreate(savedInstanceState);
        setupViews();
        initData();
        refreshMessages();
        registerMessageIds(2184, 2041, 2054, 2045, 2139, 2124, 2121, 2198, 2203, 2153, 2137, 2143, 2132, 2215,
                2217, 2135, 2128, 2140, 2207, 2126, 2127, 2035, 2007);
    }

    /**
     * 根据加入方式进入语音房间或接受邀请
     */
    final void initViews() {
        if (joinType == 2) {
            try {
                PNDataInterface dataInterface = ServiceHelper.getInstance().getDataService();
                if (dataInterface != null) {
                    if (CallStateUtils.isCallActive() || CallStateUtils.isBusy() && dataInterface.getUnreadCount() != groupId) {
                        showToastById(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
                    } else {
                        ChatroomAct.start(getAppContext(), groupId, false, getIntent().getIntExtra("KEY_ROOM_ID", 0), 0);
                    }
                }
            } catch (RemoteException e) {
            }
        } else {
            if (!CallStateUtils.isBusy()) {
                ServiceHelper.getInstance().acceptRoomInvite(LoginSession.getInstance().getUserId(), 0L, groupId, joinType);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageAdapter != null) {
            messageAdapter.changeCursor(null);
        }
        if (groupId > 0) {
            ServiceHelper.getInstance().setGroupSetting(groupId, -1);
        }
    }

    /**
     * 检查群成员列表
     */
    private void loadGroupMembers() {
        new CheckMemberTask(this, this).isMemberInGroup();
    }

    /**
     * 获取群成员列表
     */
    private void requestGroupDetail() {
        String pos = GeoHashEncoder.encode(GeoHashEncoder.getLastLocation());
        GroupMemberListRequest request = new GroupMemberListRequest(groupId, 3, pos);
        PhonePlusApi.sendRequest(new GroupRequestCallback(this, request, GroupMembersResponse.class, new MemberCheckCallback(this, this)));
    }

    /**
     * 缓存群成员信息
     */
    void cacheGroupMembers(ArrayList<GroupMember> members, int groupId) {
        GroupMemberTable.replaceGroupMembers(groupId, members);
        GroupDataHelper.updateMemberList(groupId, members.size());
    }

    /**
     * 初始化数据
     */
    @SuppressWarnings("unchecked")
    private void initData() {
        int userId = LoginSession.getInstance().getMasterInfo().getUserId();
        userDetail = UserDetailManager.getInstance().getUserDetail(userId);

        setGroupInfo((GroupInfo) getIntent().getSerializableExtra("KEY_GROUP_INFO"));
        joinType = getIntent().getIntExtra("KEY_JOIN_TYPE", 0);
        inviteContacts = (ArrayList<InviteContact>) getIntent().getSerializableExtra("KEY_DATA_LIST");
        selectedMemberIds = (ArrayList<Integer>) getIntent().getSerializableExtra("KEY_DATA1");
        selectionPosition = getIntent().getIntExtra("KEY_SELECTION_POSITION", -1);
        if (groupId > 0) {
            ServiceHelper.getInstance().requestGroupSetting(groupId, -1);
            syncGroupInfo();
            loadGroupMembers();//检查是否在群内
            requestGroupDetail();//获取群成员
            showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, 0);//显示加载进度
            ThreadPoolManager.getInstance().submitTask(new LoadGroupTask(this, this));
        } else {
            leaveAndFinish();//离开群聊并销毁页面
        }
    }

    /**
     * 同步群信息
     */
    void syncGroupInfo() {
        GroupInfoCallback callback = new GroupInfoCallback(this, groupId);
        PhonePlusApi.sendRequest(callback);
    }

    @SuppressLint("SetTextI18n")
    void updateTitle(String name, int count) {
        if (name == null || name.length() == 0 || name.startsWith("\u0001\u0001")) {
            titleView.setText(StringResources.qun_liao);
        } else {
            titleView.setText(name);
        }
        countView.setText("(" + count + ")");
    }

    void applyGroupInfo(GroupInfo groupInfo) {
        setGroupInfo(groupInfo);
        if (groupInfo != null) {
            groupName = groupInfo.getGroupName();
            updateTitle(groupName, groupInfo.getGroupMemeberCount());
            chatTopFragment.setSpeakerInfo(groupId, groupInfo.getChatroomSpeakCaps(), null);
        }
    }

    private void setupViews() {
        initTitleBar();
        recordingView = findViewById(ViewIds.recording);
        messageAdapter = new BubbleCursorAdapter(getAppContext(), null);
        messageList.setAdapter(messageAdapter);
        messageList.setOnTouchListener(new MessageDetailTouchListener(this));
    }

    //判断语音会议是否激活
    private boolean isVoiceMeetingActive() {
        try {
            PNDataInterface dataInterface = ServiceHelper.getInstance().getDataService();
            return dataInterface != null && dataInterface.isReady() && dataInterface.getUnreadCount() == groupId;
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public String getEmojiText(int id) {
        StringBuffer sb = new StringBuffer();
        sb.append(id).append('_').append(groupId).append('_').append(System.currentTimeMillis());
        return DigestUtils.digestString(sb.toString());
    }

    final void refreshMessages() {
        queryMessages(selectionPosition < 0);
    }

    ///查询所有群短信
    final void queryMessages(boolean gotoLastItem) {
        ThreadPoolManager.getInstance().submitTask(new LoadMessageCursorTask(this, getHandler(), groupId, gotoLastItem));
    }

    /**
     * 向消息体里面封装
     */
    @Override
    public JSONObject newExtraObject(int contentType) {
        JSONObject sms = new JSONObject();
        try {
            sms.put("ct", 1);
            sms.put("mt", contentType);
            sms.put("sn", userDetail.getName());
            sms.put("st", inputBox.getSmsType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sms;
    }

    @Override
    public PNMessage createMessage(int messageType) {
        PNMessage message = new PNMessage();
        message.setDirection((short) 1);
        message.setMediaType(messageType);
        message.setShortMessageType(inputBox == null ? 101 : inputBox.getSmsType());
        message.setSenderName(userDetail.getName());
        message.setTitle(groupName);
        message.setGroupId(String.valueOf(groupId));
        message.setIntId(LoginSession.getInstance().getMasterInfo().getUserId());
        message.setSmsType((short) 2);
        message.setUnReadCountState(1);
        try {
            PNDataInterface dataInterface = ServiceHelper.getInstance().getDataService();
            if (dataInterface != null) {
                message.setSeqId(dataInterface.nextSeqId());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        message.setTimeStamp(ServiceHelper.getInstance().getServerTime() / 1000L);
        return message;
    }

    @Override
    public int getMessageType() {
        return 0;
    }

    @Override
    public void clearDraft() {
        try {
            PNDataInterface dataInterface = ServiceHelper.getInstance().getDataService();
            if (dataInterface != null) {
                if (CallStateUtils.isCallActive()) {
                    showToastById(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
                    return;
                }
                if (CallStateUtils.isBusy() && dataInterface.getUnreadCount() != groupId) {
                    showToastById(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
                    return;
                }
                if (isVoiceMeetingActive() || groupInfo != null && groupInfo.getVoiceMeettingState() > 0) {
                    ChatroomAct.start(getAppContext(), groupId, false, 0, 0);
                } else {
                    ChatRoomInviteMemAct.start(getAppContext(), groupId);
                }
            }
            PNApplication.recordEvent("102", "\u201c\u53d1\u8d77\u4f1a\u8bae\u201d\u6309\u94ae\u6b21\u6570");
        } catch (RemoteException e) {
        }
    }

    @Override
    public void sendFileMessage(String content, boolean isOfflineSms, JSONObject sms, PNMessage message) {
        if (!StringUtils.isBlank(content)) {
            try {
                sms.put("c", content);//发送内容
                if (!isOfflineSms) {
                    sms.put("t", 20);
                }
                message.setContent(content);//设置内容
                message.setSmsJson(sms.toString());
                ServiceHelper.getInstance().sendGroupMessage(messageSessionId, message);
            } catch (JSONException ignored) {
            }

        }

    }

    @Override
    public void sendAlbumMessage(boolean isSuccess, boolean isOriginal, JSONObject sms, PNMessage message) {
        if (!isSuccess) {
            showToastById(StringResources.fa_song_tu_pian_shi_b);
        } else {
            ThreadPoolManager.getInstance().submitTask(new SendAssistTask(this, this, isOriginal, sms, message));
        }
    }

    @Override
    public void sendVoiceMessage(String path, int duration, boolean isOfflineSms, boolean isOriginal, JSONObject sms, PNMessage message) {
        if (!isOfflineSms) {
            duration = (duration + 500) / 1000;
            try {
                sms.put("t", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message.setContent(String.valueOf(duration));
            message.setTime(duration);
            message.setAssist(sms.toString());
            if (MessageGroupTable.insertMessage(message) != null) {
                refreshMessages();
            }
        }
    }

    @Override
    public void notifyRecordResult(boolean uploadSuccess, String path, int duration, String sms) {
        ThreadPoolManager.getInstance().submitTask(new ResendGroupMessageTask(this, this, path, uploadSuccess, sms));
    }

    @Override
    public void sendMessage(JSONObject sms, PNMessage message) {
        ThreadPoolManager.getInstance().submitTask(new AssistUploadTask(this, this, message, sms));
    }

    @Override
    public void sendEmojiMessage(EndpointInfo endpointInfo, JSONObject sms, PNMessage message) {
        try {
            sms.put("ep", endpointInfo.getEndpoint());
            sms.put("en", endpointInfo.getEndpointName());
            message.setContent(endpointInfo.toJson());
            message.setSmsJson(sms.toString());
            ServiceHelper.getInstance().sendGroupMessage(messageSessionId, message);
        } catch (JSONException ignored) {
        }
    }

    @Override
    protected void onInputBoxInit(MessageInputBox inputBox) {
        inputBox.setSendType(true);
        inputBox.setExtraVisible(false);
        inputBox.addFunctions(EMsgExtraFunctions.CHATROOM, 3, false);
        inputBox.addFunctions(EMsgExtraFunctions.PHOTO, 3, false);
        inputBox.addFunctions(EMsgExtraFunctions.ALBUM, 3, false);
        inputBox.addFunctions(EMsgExtraFunctions.VIDEO, 3, false);
        inputBox.addFunctions(EMsgExtraFunctions.CARD, 1, false);
        inputBox.addFunctions(EMsgExtraFunctions.LOCATION, 1, false);
        inputBox.setOnPrivateModeChangeListener(this);
    }

    void setGroupInfo(GroupInfo groupInfo) {
        if (this.groupInfo != groupInfo) {
            this.groupInfo = groupInfo;
            titleBar.rightImage.setEnabled(this.groupInfo != null);
            if (groupInfo != null) {
                notifyView.setVisibility(this.groupInfo.getMsgNotifyState() ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void loadGroupSettings() {
        new GroupConfigTask(this, this, groupId).execute();
    }

    @Override
    protected void onInputBoxAction(MessageInputBox inputBox) {
        inputBox.setExtraVisible(false);
        loadGroupSettings();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    protected void refreshData() {
        if (SharedPrefsFactory.getInstance().getSecondaryPrefs().getBooleanOrDefault("SDKEY_IS_NIGHT_MODE", false)) {
            try {
                backImage.setImageResource(DrawableResources.bg_message_night);
            } catch (OutOfMemoryError oom) {
            }
        } else {
            ThreadPoolManager.getInstance().submitTask(new LoadBackgroundTask(this, backImage, groupId));
        }
    }

    /**
     * 消息通知
     *
     * @param msg 消息
     */
    @Override
    protected boolean handleMessage(Message msg) {
        boolean processed = true;
        Bundle bundle = msg.getData();
        int result = bundle.getInt("KEY_RESULT");
        switch (msg.what) {
            case 101:
                onMessageCursorLoaded(msg);
                break;
            case 2007:
            case 2124:
            case 2139:
                refreshMessages();
                break;
            case 2035:
                if (bundle.getInt("KEY_GROUP_ID", 0) == groupId) {
                    joinType = bundle.getInt("KEY_JOIN_TYPE", 0);
                    initViews();
                }
                break;
            case 2041:
                if (messageAdapter != null) {
                    messageAdapter.refreshBubbleStyle();
                }
                break;
            case 2045:
                if (GroupMessageDetailAct.class.equals(bundle.get("KEY_CLASS"))) {
                    queryMessages(false);
                }
                break;
            case 2054:
                queryMessages(false);
                break;
            case 2121:
                if (messageCursor != null && messageList.getLastVisiblePosition() == messageCursor.getCount() - 1) {
                    queryMessages(true);
                } else {
                    queryMessages(false);
                }
                break;
            case 2126:
                if (!isPaused()) {
                    String desc = bundle.getString("KEY_PASSWORD");
                    int chatroomId = bundle.getInt("KEY_CHATROOM_ID");
                    if (result == 0 && StringUtils.isBlank(desc)) {
                        sendChatroomInvite(chatroomId);
                    }
                }
                break;
            case 2127:
            case 2132:
            case 2143:
            case 2187:
                break;
            case 2135:
                if (bundle.getBoolean("KEY_MY_CHATROOM", false)) {
                    submitMemberUpdate(bundle.getInt("KEY_GROUP_ID", 0), bundle.getInt("KEY_CHATROOM_ID", 0));
                }
                if (bundle.getInt("KEY_GROUP_ID") == groupId) {
                    if (getIntent() != null && getIntent().getBooleanExtra("KEY_ACTIVATE_MIC", false)) {
                        chatTopFragment.requestSpeaker();
                    }
                }
                break;
            case 2137:
                processed = handleGroupCommand((GroupCommand) bundle.getSerializable("KEY_GROUP_COMMAND"));
                break;
            case 2140:
                ArrayList members = (ArrayList) msg.getData().getSerializable("KEY_DATA");
                if (members != null && members.size() > 0) {
                    if (chatTopFragment != null) {
                        chatTopFragment.setSpeakerInfo(groupId, groupInfo != null ? groupInfo.getChatroomSpeakCaps() : 20, members);
                    }
                }
                break;
            case 2153:
                syncGroupInfo();
                break;
            case 2184:
                getHandler().postDelayed(scrollToBottomRunnable, 300L);
                break;
            case 2198:
                if (bundle.getInt("KEY_GROUP_ID") == groupId) {
                    applyGroupInfo((GroupInfo) bundle.getSerializable("KEY_GROUP_INFO"));
                }
                break;
            case 2203:
                if (bundle.getInt("KEY_GROUP_ID") == groupId) {
                    setGroupInfo(GroupInfoManager.getInstance().getGroupInfo(groupId));
                }
                break;
            case 2207:
                if (msg.getData().getInt("KEY_GROUP_ID", 0) == groupId) {
                    syncGroupInfo();
                }
                break;
            case 2215:
                onChatroomCreated(msg.getData());
                break;
            case 2217:
                if (groupId == bundle.getInt("KEY_GROUP_ID", 0)) {
                    boolean showBusiness;
                    showBusiness = bundle.getInt("KEY_RECORD_STATE", 0) > 0;
                    ViewUtils.setVisible(recordingView, showBusiness);
                }
                break;
            default:
                processed = super.handleMessage(msg);
                break;
        }

        return processed;
    }

    private void sendChatroomInvite(int chatroomId) {
        String memberName = UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId()).getName();
        ServiceHelper.getInstance().enterRoom(chatroomId, groupId, memberName, "", 0, 0);//进入语音房间
    }

    private boolean handleGroupCommand(GroupCommand command) {
        boolean processed = false;
        if (command != null) {
            int commandId = command.getCommand();
            if (command.getGroupId() == groupId) {
                switch (commandId) {
                    case 51:
                        refreshMessages();
                        // fall through
                    case 52:  //群信息被修改
                        requestGroupDetail();
                        loadGroupMembers();
                        break;
                    case 55:
                        String errorTips = getString(StringResources.ni_yi_bei_yi_chu_gq1);
                        handleQuitResult(errorTips, 55);
                        syncGroupInfo();
                        break;
                    case 56:  //群解散
                        errorTips = getString(StringResources.gai_qun_yi_bei_jie_s);
                        handleQuitResult(errorTips, 56);
                        break;
                    default:
                        break;
                }
                processed = true;
            }
        }
        return processed;
    }

    public void onChatroomCreated(Bundle args) {
        dismissLoadingDialog();
        int result = args.getInt("KEY_RESULT");
        if (result == 1020028) {
            showInsufficientCoinsDialog(this);
        } else if (result == 1051037) {
            showToastById(StringResources.jin_ri_yue_hui_ci_sydsx);
        } else if (result == 0) {
            PNApplication.recordEvent("108", "\u201c\u7ea6\u4f1a-\u9080\u8bf7\u201d\u6309\u94ae\u6b21\u6570");
        } else {
            showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yao_qing_shi_bai);
            runDelayedDefault();
        }
    }

    private void onMessageCursorLoaded(Message msg) {
        Cursor cursor = (Cursor) msg.obj;
        if (cursor != null && messageAdapter != null && messageList != null) {
            messageAdapter.changeCursor(cursor);
            if (selectionPosition >= 0) {
                messageList.setSelection(selectionPosition);
                selectionPosition = -1;
            } else if (msg.arg1 > 0) {
                messageList.setSelection(cursor.getCount());
            }
        }
    }

    @Override
    public String getEmojiCode(String seqid, int type) {
        return PhonePlusApi.buildGroupFileUrl(String.valueOf(groupId), type);
    }

    @Override
    public String getExtraName(int value) {
        return value == 1 ? SdCardManager.getUserDirPath(UserDir.GROUP_SMS_VOICE) : value == 2 ? SdCardManager.getUserDirPath(UserDir.GROUP_SMS_IMAGE) : value == 8 ? SdCardManager.getUserDirPath(UserDir.GROUP_SMS_TEXT) : value == 6 ? SdCardManager.getUserDirPath(UserDir.GROUP_SMS_VIDEO) : value == 7 ? SdCardManager.getUserDirPath(UserDir.GROUP_MS_VOICE_IMAGE) : SdCardManager.getUserDirPath(UserDir.GROUP);
    }

    private void leaveAndFinish() {
        currentGroupId = 0;
        try {
            PNDataInterface dataInterface = ServiceHelper.getInstance().getDataService();
            if (dataInterface != null && isVoiceMeetingActive()) {
                dataInterface.pause();
            }
        } catch (RemoteException e) {
        }
        super.finish();
    }

    @Override
    public void finish() {
        currentGroupId = 0;
        cleanupOnLeave();
        try {
            PNDataInterface dataInterface = ServiceHelper.getInstance().getDataService();
            if (dataInterface != null && isVoiceMeetingActive()) {
                dataInterface.pause();
            }
        } catch (RemoteException ignored) {
        }
        super.finish();
    }

    /**
     * 清除无痕聊天记录
     */
    private void cleanupOnLeave() {
        TracelessTimerManager.getInstance().stop(false);
        if (!SharedPrefsFactory.getInstance().getSecondaryPrefs().getBooleanOrDefault("SDKEY_SAVE_TRACELESS_MESSAGE", false)) {
            MessageGroupTable.deleteMessages("group_id = ? AND read_state = ? AND short_message_type = ?", new String[]{String.valueOf(groupId), String.valueOf(1), String.valueOf(102)});
            MessageGroupTable.deleteMessages("group_id = ? AND short_message_type = ? AND direction = ? ", new String[]{String.valueOf(groupId), String.valueOf(102), String.valueOf(1)});
        }

        if (inputBox != null) {
            String txt = inputBox.getViewHolder().editText.getText().toString().trim();
            if (inputBox.functionsShown()) {
                ThreadPoolManager.getInstance().submitTask(new ShortMessageTask(this, this, txt));
            }
        }
    }

    /**
     * 发送地点信息
     */
    @Override
    public void sendLocationMessage(JSONObject sms, PNMessage message) {
        message.setContent(sms.toString());
        message.setSmsJson(sms.toString());
        ServiceHelper.getInstance().sendGroupMessage(messageSessionId, message);
    }

    @Override
    public void sendWhisperMessage(JSONObject sms, PNMessage message) {
        message.setContent(sms.toString());
        message.setSmsJson(sms.toString());
        ServiceHelper.getInstance().sendGroupMessage(messageSessionId, message);
    }

    @Override
    public void sendCardMessage(String meta, boolean needsUpload, JSONObject sms, PNMessage message) {
        ThreadPoolManager.getInstance().submitTask(new LargeFileSendTask(this, this, meta, needsUpload, sms, message));
    }

    @Override
    public void sendChatroomMessage(JSONObject sms, PNMessage message) {
        message.setContent(sms.toString());
        message.setSmsJson(sms.toString());
        ServiceHelper.getInstance().sendGroupMessage(messageSessionId, message);
    }

    @Override
    public void sendImageMessage(boolean needsUpload, JSONObject sms, PNMessage message) {
    }

    @Override
    public void sendLuckyMoneyMessage(boolean isSuccess, JSONObject sms, PNMessage message) {
        if (!isSuccess) {
            showToastById(StringResources.fa_song_tu_pian_shi_b);
        } else {
            ThreadPoolManager.getInstance().submitTask(new AssistMessageSendTask(this, this, sms, message));
        }
    }

    private void initTitleBar() {
        setHeaderView(createHeaderView());
        titleBar = getHeader();
        titleBar.leftButton.setOnClickListener(new BackClickListener(this));
        titleBar.rightImage.setVisibility(View.VISIBLE);
        titleBar.rightImage.setImageResource(DrawableResources.btn_chatroom_hall_more_select);
        titleBar.rightImage.setOnClickListener(new SettingClickListener(this));
        titleBar.rightImage.setEnabled(groupInfo != null);
        titleBar.rightImage.setVisibility(View.GONE);
    }

    /**
     * 进入群组设置界面
     */
    final void openGroupSettings() {
        GroupSettingAct.start(getAppContext(), groupInfo);
    }

    private View createHeaderView() {
        View view = View.inflate(getAppContext(), LayoutIds.view_group_msg_detail_header, null);
        chatTopFragment = (ChatTopFragment) getSupportFragmentManager().findFragmentById(ViewIds.chat_top_fragment);
        chatTopFragment.setSpeakerInfo(groupId, groupInfo != null ? groupInfo.getChatroomSpeakCaps() : 20, null);
        titleView = (TextView) view.findViewById(ViewIds.title);
        countView = (TextView) view.findViewById(ViewIds.count);
        notifyView = view.findViewById(ViewIds.msg_notify);
        return view;
    }

    private void submitMemberUpdate(int groupId, int chatroomId) {
        if (groupId != 0) {
            ThreadPoolManager.getInstance().submitTask(new MemberUpdateTask(this, groupId, chatroomId));
        }
    }

    private void handleQuitResult(String message, int commandId) {
        if (commandId != 55) {
            ThreadPoolManager.getInstance().submitTask(new DeleteGroupTask(this));
        }
        if (commandId == 55) {
            loadGroupMembers();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(StringResources.ti_shi));
            builder.setMessage(message);
            builder.setPositiveButton(StringResources.que_ding, new FinishOnClickListener(this));
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttachReady();
    }

    final void onAttachReady() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (chatTopFragment != null) {
            chatTopFragment.exitRoom();
        }
    }
}
