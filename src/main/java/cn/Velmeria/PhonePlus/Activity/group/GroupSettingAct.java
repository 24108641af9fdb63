package cn.Velmeria.PhonePlus.Activity.group;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.friends.ContactDetailActivity;
import cn.Velmeria.PhonePlus.Activity.message.SingleChatUserSelectedAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.adapter.GroupSettingAdapter;
import cn.Velmeria.PhonePlus.adapter.GroupSettingListener;
import cn.Velmeria.PhonePlus.custom_view.NonScrollGridView;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.Switch;
import cn.Velmeria.PhonePlus.model.ChatroomInfo;
import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.GroupConfigCache;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMemberListRequest;
import cn.Velmeria.PhonePlus.utils.GeoHashEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSettingAct extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, GroupSettingListener {

	private ArrayList<MemberInfo> speakMembers = new ArrayList<MemberInfo>();
	private List<GroupMember> memberList = new ArrayList<GroupMember>();
	private ItemViewHolder headerHolder;

	private View groupNameContainer;
	private View groupBackgroundContainer;
	Switch meetingRecordingSwitch;
	private Switch allowInviteSwitch;
	private Switch saveAddressBookSwitch;
	Switch messageRewindSwitch;
	private Switch defaultTracelessSwitch;
	private TextView groupNameText;
	private TextView allMemberCountText;
	private NonScrollGridView memberGrid;
	private TextView dissolutionText;
	private GroupSettingAdapter memberAdapter;
	private boolean recordSwitchPending;
	private boolean allowInvitePending;
	private View recordAndAllowContainer;
	private View dismissContainer;
	private View clearChatRecordView;
	private boolean saveAddressPending = false;
	boolean recordDialogShown = false;
	GroupInfo groupInfo;
	boolean userMode;
	int userId;
	private CompoundButton.OnCheckedChangeListener saveAddressListener;
	private boolean playVoiceEnabled;

	public static void start(Context context, GroupInfo info) {
		Intent intent = new Intent(context, GroupSettingAct.class);
		intent.putExtra("KEY_GROUP_INFO", info);
		context.startActivity(intent);
	}

	public static void start(Context context, int userId) {
		Intent intent = new Intent(context, GroupSettingAct.class);
		intent.putExtra("KEY_USER_ID", userId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		dismissLoadingDialog();
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_group_setting);

		readIntentExtras();
		if (groupInfo == null && userId == -1) {
			finish();
			return;
		}
		initViews();
		restoreSettings();
		bindListeners();
		initSwitchListeners();

		initMemberAdapter();
		registerMessageIds(2207, 2202, 2117, 2112, 2114, 2141, 2116,2157,2003,2151);
		if (userMode) {
			UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(userId);
			if (userDetail == null) {
				UserDetailManager.getInstance().requestUserDetail(userId, 0);
			} else {
				List<GroupMember> memberList = new ArrayList<GroupMember>();
				GroupMember groupMember = new GroupMember();
				groupMember.setUserId(userId);
				groupMember.setUserName(userDetail.getName());
				memberAdapter.setExtraSlots(1);
				memberList.add(groupMember);
				memberList = sortMembers(memberList);
				memberAdapter.setMembers(memberList);
			}
		} else {
			loadLocalMembers();
			loadGroupMembers();
		}

	}

	private void loadLocalMembers() {
		ThreadPoolManager.getInstance().submitTask(new LoadMembersTask(this,this));
	}

	private void initMemberAdapter() {
		memberAdapter = new GroupSettingAdapter();
		memberAdapter.setListener(this);
		memberGrid.setAdapter(memberAdapter);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		int result = data.getInt("KEY_RESULT", -1);
		int groupId = data.getInt("KEY_GROUP_ID");
		switch (msg.what) {
			// user detail loaded
			case 2003:
				if (data.getInt("KEY_USER_ID") == userId) {
					UserDetail userDetail = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
					if (userDetail != null) {
						addMemberFromUser(userDetail);
					}
					return true;
				}
				break;
			// dissolve group result
			case 2112: {
				dismissLoadingDialog();
				if (result == 0) {
					if (groupInfo != null && groupId == groupInfo.getGroupId()) {
						try {
							onGroupLeft(groupId);
							showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.jie_san_cheng_gong).setOnDismissListener(new DismissToMessageListener(this));
							runDelayedDefault();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jie_san_shi_bai);
					runDelayedDefault();
				}
				return true;
			}

			// leave group result
			case 2114: {
				if (groupInfo != null && groupId == groupInfo.getGroupId()) {
					dismissLoadingDialog();
					if (result == 0 || result == 1051009) {
						try {
							onGroupLeft(groupId);
							showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.ni_yi_cheng_gong_tui_cgq).setOnDismissListener(new DismissFinishListener(this));
							runDelayedDefault();
							PNDataInterface service = ServiceHelper.getInstance().getDataService();
							if (service != null && groupId == service.getUnreadCount()) {
								service.pause();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.tui_chu_shi_bai);
						runDelayed(2000);
					}
				}
				return true;
			}

			// group state update result
			case 2117: {
				if (recordSwitchPending) {
					recordSwitchPending = false;
					if (result == 0) {
						if (groupInfo != null) {
							boolean state = meetingRecordingSwitch.isChecked();
							int groupState = groupInfo.getGroupState();
							groupState = state ? (groupState & ~8) : (groupState | 8);
							updateGroupState(groupState);
							showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.she_zhi_cheng_gong);
							runDelayedDefault();
						}
					} else {
						meetingRecordingSwitch.setOnCheckedChangeListener(null);
						meetingRecordingSwitch.setChecked(meetingRecordingSwitch.isChecked() ? false : true);
						meetingRecordingSwitch.setOnCheckedChangeListener(GroupSettingAct.this);
						showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.she_zhi_shi_bai);
						runDelayedDefault();
					}
				} else if (allowInvitePending) {
					allowInvitePending = false;
					if (result == 0) {
						boolean state = allowInviteSwitch.isChecked();
						int groupState = groupInfo.getGroupState();
						groupState = state ? (groupState & ~4) : (groupState | 4);
						updateGroupState(groupState);
						showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.she_zhi_cheng_gong);
						runDelayedDefault();
					} else {
						allowInviteSwitch.setOnCheckedChangeListener(null);
						allowInviteSwitch.setChecked(allowInviteSwitch.isChecked() ? false : true);
						allowInviteSwitch.setOnCheckedChangeListener(GroupSettingAct.this);
						showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.she_zhi_shi_bai);
						runDelayedDefault();
					}
				}
				return true;
			}
			// group info received
			case 2151:
				GroupInfo receivedInfo = (GroupInfo) data.getSerializable("KEY_GROUP_INFO");
				if (groupInfo != null) {
					if (receivedInfo != null && receivedInfo.getGroupId() == groupInfo.getGroupId()) {
						setGroupNameText(receivedInfo);
						groupInfo.setGroupName(receivedInfo.getGroupName());
						notifyGroupInfoChanged();
					}
				} else {
					return true;
				}
				break;

			// save-to-contacts or message notify result
			case 2157: {
				dismissLoadingDialog();
				if (saveAddressPending) {
					saveAddressPending = false;
					if (result == 0) {
						updateSavedState(saveAddressBookSwitch.isChecked() ? 1 : 0);
					} else {
						saveAddressBookSwitch.setOnCheckedChangeListener(null);
						saveAddressBookSwitch.setChecked(saveAddressBookSwitch.isChecked() ? false : true);
						saveAddressBookSwitch.setOnCheckedChangeListener(saveAddressListener);
						showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.she_zhi_shi_bai);
						runDelayedDefault();
					}
				} else {
					if (result == 0) {
						showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.she_zhi_cheng_gong);
						runDelayedDefault();
						saveMessageRewindState();
					} else {
						messageRewindSwitch.setOnCheckedChangeListener(null);
						messageRewindSwitch.setChecked(messageRewindSwitch.isChecked() ? false : true);
						messageRewindSwitch.setOnCheckedChangeListener(GroupSettingAct.this);
						if (groupInfo != null) {
							groupInfo.setMsgNotifyState(messageRewindSwitch.isChecked());
						}
						showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.she_zhi_shi_bai);
						runDelayedDefault();
					}
				}
				return true;
			}
			// chatroom member list
			case 2202:
				if (groupInfo != null && groupId == groupInfo.getGroupId()) {
					ChatroomInfo.OnMemberListModel model = (ChatroomInfo.OnMemberListModel) data.getSerializable("KEY_DATA");
					speakMembers = model.speakMembers;
					return true;
				}
				return false;
			// group member list changed
			case 2207:
				if (groupInfo != null && groupId == groupInfo.getGroupId()) {
					loadGroupMembers();
				}
				return true;
			default:
				break;
		}
		return super.handleMessage(msg);
	}

	private void setGroupNameText(GroupInfo info) {
		if(info.getGroupName() == null || info.getGroupName().length() == 0 || info.getGroupName().startsWith("\u0001\u0001")){
			groupNameText.setText(StringResources.wei_ming_ming);
		}else{
			groupNameText.setText(info.getGroupName());
		}
	}

	private void saveMessageRewindState() {
		if (groupInfo != null) {
			groupInfo.setMsgNotifyState(messageRewindSwitch.isChecked());
			ThreadPoolManager.getInstance().submitTask(new SaveGroupSettingTask(this));
		}

	}

	private void updateGroupState(int state) {
		if (groupInfo != null) {
			groupInfo.setGroupState(state);
			ThreadPoolManager.getInstance().submitTask(new SetGroupFlagTask(this,this, state));
		}
	}

	private void updateSavedState(int state) {
		showToastById(state == 1 ? StringResources.yi_bao_cun_dao_lian_xr : StringResources.yi_cong_lian_xi_ren_yc);

		groupInfo.setSavedState(state);
		ThreadPoolManager.getInstance().submitTask(new ClearGroupFlagTask(this, this, state));
	}

	final void notifyGroupInfoChanged() {
		Bundle data = new Bundle();
		data.putInt("KEY_GROUP_ID", groupInfo.getGroupId());
		data.putSerializable("KEY_GROUP_INFO", groupInfo);
		HandlerManager.getInstance().sendMessage(2198, data);
	}

	private void addMemberFromUser(UserDetail userDetail) {
		List<GroupMember> memberList = new ArrayList<GroupMember>();
		GroupMember groupMember = new GroupMember();
		groupMember.setUserId(userDetail.getUserId());
		groupMember.setUserName(userDetail.getName());
		memberList.add(groupMember);
		memberList = sortMembers(memberList);
		memberAdapter.setMembers(memberList);
	}

	private void onGroupLeft(int groupId) {
		ThreadPoolManager.getInstance().submitTask(new LoadGroupInfoTask(this));
	}

	private void loadGroupMembers() {
		if (groupInfo != null) {
			String geoHash = GeoHashEncoder.encode(GeoHashEncoder.getLastLocation());
			PhonePlusApi.sendRequest(new GroupInfoHttpCallback(this, new GroupMemberListRequest(groupInfo.getGroupId(), 3, geoHash),
					GroupMembersResponse.class, new GroupRoleHttpCallback(this, this)));
		}
	}

	void saveSpeakMembers(ArrayList<GroupMember> memberList, int groupId) {
		GroupMemberTable.replaceGroupMembers(groupId, memberList);
		GroupDataHelper.updateMemberList(groupInfo.getGroupId(), memberList.size());
	}

	private void initHeader() {
		headerHolder = getHeader();
		headerHolder.leftButton.setOnClickListener(new FinishClickListener(this));
		if (isUserOnlyMode()) {
			headerHolder.titleText.setText(StringResources.liao_tian_she_zhi);
		} else {
			headerHolder.titleText.setText(String.format(getString(StringResources.liao_tian_she_zhi_d), groupInfo.getGroupMemeberCount()));
		}
	}

	private void updateMemberCount(int size) {
		allMemberCountText.setText(String.format(getString(StringResources.quan_bu_qun_cheng_yuan_d), size));
		headerHolder.titleText.setText(String.format(getString(StringResources.liao_tian_she_zhi_d), size));
		groupInfo.setGroupMemeberCount(size);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		groupInfo = (GroupInfo) intent.getSerializableExtra("KEY_GROUP_INFO");
		userId = intent.getIntExtra("KEY_USER_ID", -1);
		userMode = isUserOnlyMode();
	}

	final boolean isUserOnlyMode() {
		return groupInfo == null && userId > 0;
	}

	private void restoreSettings() {
		if (userMode) {
			recordAndAllowContainer.setVisibility(View.GONE);
			dismissContainer.setVisibility(View.GONE);
			groupNameContainer.setVisibility(View.GONE);
			allMemberCountText.setVisibility(View.GONE);
			saveAddressBookSwitch.setVisibility(View.GONE);
			groupNameContainer.setVisibility(View.GONE);
		} else if (groupInfo != null) {

			setGroupNameText(groupInfo);
			allMemberCountText.setText(String.format(getString(StringResources.quan_bu_qun_cheng_yuan_d), groupInfo.getGroupMemeberCount()));
			if ((groupInfo.getGroupState() & 8) == 8) {
				meetingRecordingSwitch.setChecked(false);
			} else {
				meetingRecordingSwitch.setChecked(true);
			}

			if (((groupInfo.getGroupState() & 4) == 4)) {
				allowInviteSwitch.setChecked(false);
			} else {
				allowInviteSwitch.setChecked(true);
			}
			saveAddressBookSwitch.setChecked(groupInfo.getSavedState() == 1);
			messageRewindSwitch.setChecked(groupInfo.getMsgNotifyState());
		}
	}

	private List<GroupMember> sortMembers(List<GroupMember> memberList) {
		Collections.sort(memberList, new MemberComparator(this));
		return memberList;
	}

	void onMembersLoaded(List<GroupMember> memberListModel) {
		if (memberListModel != null) {
			memberList = memberListModel;
			if (memberAdapter == null) {
				memberAdapter = new GroupSettingAdapter();
			}
			memberAdapter.setExtraSlots(isGroupOwner() ? 2 : groupInfo.isInviteEnble() ? 1 : 0);

			memberGrid.setAdapter(memberAdapter);
			memberAdapter.setListener(this);

			List<GroupMember> members = sortMembers(memberListModel);
			memberAdapter.setMembers(members);

			updateMemberCount(memberList.size());
			groupInfo.setGroupMemeberCount(memberList.size());

			ThreadPoolManager.getInstance().submitTask(new RefreshMembersTask(this));
		}
	}

	private void initViews() {
		initHeader();
		memberGrid = (NonScrollGridView) findViewByIdTyped(ViewIds.avatar_show_bar);
		memberGrid.setNumColumns(4);
		allMemberCountText = (TextView) findViewByIdTyped(ViewIds.all_group_memeber);
		groupNameText = (TextView) findViewByIdTyped(ViewIds.group_name);
		groupNameContainer = findViewByIdTyped(ViewIds.group_name_container);
		groupBackgroundContainer = findViewByIdTyped(ViewIds.group_backgroud_container);

		meetingRecordingSwitch = (Switch) findViewByIdTyped(ViewIds.meeting_recording_switch);
		allowInviteSwitch = (Switch) findViewByIdTyped(ViewIds.allow_invite_member);
		saveAddressBookSwitch = (Switch) findViewByIdTyped(ViewIds.save_address_book);
		messageRewindSwitch = (Switch) findViewByIdTyped(ViewIds.message_rewind);
		// in single chat, hide the message setting when new-message notification is turned off
		if (!SharedPrefsProvider.getCurrentUserPrefs().getBoolean("SDKEY_NEW_MESSAGE_NOTIFICATION", true)
				&& isUserOnlyMode()) {
			findViewByIdTyped(ViewIds.message_setting_container).setVisibility(View.GONE);

		}
		defaultTracelessSwitch = (Switch) findViewByIdTyped(ViewIds.default_use_traceless);

		if (isUserOnlyMode()) {
			UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(userId);
			if (userConfig == null) {
				defaultTracelessSwitch.setChecked(false);
				messageRewindSwitch.setChecked(true);
			} else {
				defaultTracelessSwitch.setChecked(userConfig.isTraceLess());
				messageRewindSwitch.setChecked(userConfig.isMsgNotifiable());
			}
		} else {
			GroupConfig groupConfig = GroupConfigCache.getInstance().getGroupConfig(groupInfo.getGroupId());
			boolean msgNotifyState = groupInfo.getMsgNotifyState();
			messageRewindSwitch.setChecked(msgNotifyState);
			if (groupConfig == null) {
				defaultTracelessSwitch.setChecked(false);
			} else {
				defaultTracelessSwitch.setChecked(groupConfig.isTraceLess());
			}
		}

		dissolutionText = (TextView) findViewByIdTyped(ViewIds.dissolution_group);
		recordAndAllowContainer = findViewByIdTyped(ViewIds.record_and_allow_container);
		dismissContainer = findViewByIdTyped(ViewIds.dismiss_container);
		clearChatRecordView = findViewByIdTyped(ViewIds.clear_all_chat_record);
		if (!isGroupOwner()) {
			meetingRecordingSwitch.setVisibility(View.GONE);
			allowInviteSwitch.setVisibility(View.GONE);
			recordAndAllowContainer.setVisibility(View.GONE);
			dissolutionText.setText(StringResources.tui_chu_qun);
		}

	}

	private void bindListeners() {
		groupNameContainer.setOnClickListener(this);
		groupBackgroundContainer.setOnClickListener(new ChatBgClickListener(this));
		dissolutionText.setOnClickListener(this);
		allMemberCountText.setOnClickListener(this);
		clearChatRecordView.setOnClickListener(this);
	}

	private void initSwitchListeners() {
		meetingRecordingSwitch.setOnCheckedChangeListener(this);
		allowInviteSwitch.setOnCheckedChangeListener(this);
		saveAddressListener = new SwitchCheckListener(this);
		saveAddressBookSwitch.setOnCheckedChangeListener(saveAddressListener);
		messageRewindSwitch.setOnCheckedChangeListener(this);
		playVoiceEnabled = SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_RECEIVER_PLAY_VOICE", false);
		defaultTracelessSwitch.setOnCheckedChangeListener(new MuteCheckListener(this));
	}

	private void updateSaveAddressAsync(boolean checked) {
		new UpdateGroupSettingTask(this, checked).runOnSerialExecutor(new Void[0]);
	}

	void onMeetingRecordingToggled(boolean checked) {
		if (!recordDialogShown) {
			if (speakMembers != null && speakMembers.size() > 1 && !checked) {
				PNApplication.recordEvent("108", "录音中“关闭-录音”按钮次数");
				AlertDialog.Builder builder = new AlertDialog.Builder(asBaseActivity());
				builder.setTitle(StringResources.ti_shi);
				builder.setMessage(StringResources.zheng_zai_lu_yin_zhong_sfqdgb);
				builder.setOnCancelListener(new ResetCheckOnCancelListener(this));
				builder.setNegativeButton(StringResources.qu_xiao, new ResetCheckOnClickListener(this));
				builder.setPositiveButton(StringResources.que_ding, new ConfirmToggleListener(this, checked));
				builder.show();
				recordDialogShown = true;
			} else {
				sendRecordingState(checked);
			}
		} else {
			recordDialogShown = false;
		}
	}

	void sendSaveAddressBook(boolean checked) {
		showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
		saveAddressPending = true;
		ServiceHelper.getInstance().setRoomFlag(groupInfo.getGroupId(), checked ? 1 : 0);
	}

	void sendRecordingState(boolean checked) {
		int groupState = checked ? (groupInfo.getGroupState() & ~8) : (groupInfo.getGroupState() | 8);
		if (checked) {
			PNApplication.recordEvent("108", "“开启-录音”按钮次数");
		} else {
			PNApplication.recordEvent("108", "“关闭-录音”按钮次数");
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("gs", groupState);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
		recordSwitchPending = true;
		ServiceHelper.getInstance().updateGroupInfo(groupInfo.getGroupId(), obj.toString());
	}

	private void sendAllowInviteState(boolean checked) {
		int groupState = checked ? (groupInfo.getGroupState() & ~4) : (groupInfo.getGroupState() | 4);

		JSONObject obj = new JSONObject();
		try {
			obj.put("gs", groupState);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
		allowInvitePending = true;
		ServiceHelper.getInstance().updateGroupInfo(groupInfo.getGroupId(), obj.toString());
	}

	void applyMessageNotify(boolean checked) {
		if (isUserOnlyMode()) {
			new SetMsgNotifiableTask(this, checked).runOnSerialExecutor(new Void[0]);
		} else {
			showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
			if (checked) {
				PNApplication.recordEvent("108", "关闭消息提醒次数");
			} else {
				PNApplication.recordEvent("108", "开启消息提醒次数");
			}
			groupInfo.setMsgNotifyState(checked);
			ServiceHelper.getInstance().setGroupFlag(groupInfo.getGroupId(), groupInfo.getShieldFlag());
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
		if (checkbox.getId() == ViewIds.meeting_recording_switch) {
			onMeetingRecordingToggled(checked);
		} else if (checkbox == allowInviteSwitch) {
			sendAllowInviteState(checked);
		} else if (checkbox == messageRewindSwitch) {
			applyMessageNotify(checked);
		}
	}

	final void clearChatRecordsAsync() {
		new ClearChatTask(this).runOnSerialExecutor(new Void[0]);
	}

	private void confirmDeleteChat() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringResources.ti_shi);
		builder.setMessage(StringResources.que_ding_shan_chu_liao_tjlm);
		builder.setPositiveButton(StringResources.que_ding, new ConfirmClickListener(this));
		builder.setNegativeButton(StringResources.qu_xiao, null);
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		if (v == groupNameContainer) {
			openSetGroupName();
		} else if (v == dissolutionText) {
			onDissolveOrQuitClicked();
		} else if (v == allMemberCountText) {
			openMemberList(false);
		} else if (v == clearChatRecordView) {
			confirmDeleteChat();
		}
	}

	private boolean isGroupOwner() {
		return groupInfo != null && LoginSession.getInstance().getUserId() == groupInfo.getGroupCreatorId();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		boolean newPlayVoiceEnabled = SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_RECEIVER_PLAY_VOICE", false);
		if (playVoiceEnabled != newPlayVoiceEnabled) {
			VoicePlayManager.getInstance().stop();
		}

	}

	@Override
	public void onItemClick(View v, GroupMember mb) {
		ContactDetailActivity.start(GroupSettingAct.this, mb.getUserId());
	}

	private void openSetGroupName() {
		SetGroupNameAct.start(getAppContext(), groupInfo);
	}

	private void onDissolveOrQuitClicked() {
		if (isGroupOwner()) {
			showDissolveDialog(groupInfo.getGroupId());
		} else {
			showQuitDialog(groupInfo.getGroupId());
		}
	}

	private void showQuitDialog(int groupId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(asBaseActivity());
		builder.setTitle(getString(StringResources.ti_shi));
		builder.setMessage(getString(StringResources.shi_fou_tui_chu_qun));
		builder.setPositiveButton(StringResources.que_ding, new QuitGroupClickListener(this, groupId));
		builder.setNegativeButton(StringResources.qu_xiao, null);
		builder.setCancelable(false);
		builder.show();
	}

	private void showDissolveDialog(int groupId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(asBaseActivity());
		builder.setTitle(getString(StringResources.ti_shi));
		builder.setMessage(getString(StringResources.jie_san_qun_jiang_qing_kcyhltnrsfjsq));
		builder.setPositiveButton(StringResources.que_ding, new DissolveGroupClickListener(this, groupId));
		builder.setNegativeButton(StringResources.qu_xiao, null);
		builder.setCancelable(false);
		builder.show();
	}

	private void openMemberList(boolean deleteMode) {
		GroupMemberAct.start(this, groupInfo, deleteMode);
	}

	@Override
	public void onAddButtonClick(View v) {
		if (isUserOnlyMode()) {
			SingleChatUserSelectedAct.startChat(getAppContext(), userId);
		} else {
			ArrayList<Integer> excludes = new ArrayList<Integer>();
			for (GroupMember groupMember : memberList) {
				excludes.add(groupMember.getUserId());
			}
			GroupUserSelectActivity.start(getAppContext(), groupInfo.getGroupId(), 100 - memberList.size(), excludes);
		}

	}

	@Override
	public void onReduceButtonClick(View v) {
		openMemberList(true);
	}
}
