/*
 * Runs a group voice-room screen. The screen is launched through start or startWithInvites, and
 * handleIntent reads those extras, seeds the seat grid, and then either marks the screen joined or
 * asks the service layer to join or accept an invite. After that, most changes arrive as the
 * message ids registered in onCreate and are dispatched by handleMessage. These handlers update
 * roomId, the speaker, mute and speak-state buttons, and the member lists (speakers,
 * invitedMembers, contactMembers, allMembers) that feed SeatAdapter. Member lists are requested
 * through requestRoomInfo, and a proximity sensor, active only between onResume and onPause,
 * drives a full-screen overlay.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.adapter.SeatAdapter;
import cn.Velmeria.PhonePlus.adapter.SeatClickCallback;
import cn.Velmeria.PhonePlus.adapter.SeatHolder;
import cn.Velmeria.PhonePlus.model.ChatroomInfo;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMemberListRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;
import cn.Velmeria.PhonePlus.utils.GeoHashEncoder;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatroomAct extends BaseActivity implements SensorEventListener, SeatClickCallback {
	
	/**
	 * The extra keys written here are the ones handleIntent reads, so renaming a key on one side
	 * breaks the other; no KEY_TITLE is written, so title stays null for this path.
	 */
	public static void start(Context ctx, int groupId, boolean isHangUpMode, int roomId, int groupType) {
		Intent intent = new Intent(ctx, ChatroomAct.class);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_BOOLEAN", isHangUpMode);
		intent.putExtra("KEY_ROOM_ID", roomId);
		intent.putExtra("KEY_GROUP_TYPE", groupType);
		ctx.startActivity(intent);
	}
	
	/**
	 * No KEY_ROOM_ID is written here, so handleIntent reads roomId as 0 and, unless the service
	 * already reports this group, falls into the acceptRoomInvite branch.
	 */
	public static void startWithInvites(Context ctx, int groupId, boolean isHangUpMode, ArrayList<InviteContact> inviteList, int groupType) {
		Intent intent = new Intent(ctx, ChatroomAct.class);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_BOOLEAN", isHangUpMode);
		intent.putExtra("KEY_DATA", inviteList);
		intent.putExtra("KEY_GROUP_TYPE", groupType);
		ctx.startActivity(intent);
	}
	
	protected int getRoomId() {
		return roomId;
	}
	
	/**
	 * Returns groupId; there is no separate meeting id field.
	 */
	protected int getMeetingId() {
		return groupId;
	}
	
	/**
	 * Consulted in the 2212 handler to copy phone numbers onto speakers with ids below 10000, and
	 * passed to the invite screen in hang-up mode; it is null-checked where it is iterated.
	 */
	ArrayList<GroupMember> groupMembers;
	/**
	 * Members whose status is 1 in the latest list. Because allMembers adds speakers first, index
	 * i here matches adapter position i, which updateSpeakingMembers relies on.
	 */
	ArrayList<MemberInfo> speakers = new ArrayList<MemberInfo>();
	cn.Velmeria.PhonePlus.adapter.SeatAdapter adapter;
	
	/**
	 * Status 0 members from the latest list; they are not shown in the grid but are added to the
	 * id list passed by inviteMembers.
	 */
	private ArrayList<MemberInfo> invitedMembers = new ArrayList<MemberInfo>();
	/**
	 * Status 101 members, plus the local user's own seat added by initMembers before any list
	 * arrives.
	 */
	ArrayList<MemberInfo> contactMembers = new ArrayList<MemberInfo>();
	/**
	 * The list shown by the adapter after a 2212 message: speakers first, then sorted
	 * contactMembers.
	 */
	ArrayList<MemberInfo> allMembers = new ArrayList<MemberInfo>();
	
	/**
	 * Built from speakers by rebuildInviteList and only ever appended to; leaveRoom branches on
	 * whether it holds more than one entry.
	 */
	private ArrayList<InviteContact> inviteList = new ArrayList<InviteContact>();
	/**
	 * Invite contacts from the intent with the local user removed; later merged by
	 * mergeInvitedContacts and patched by updateTempMember.
	 */
	private ArrayList<InviteContact> inviteContacts;
	protected String title;
	private int roomId;

	/**
	 * Starts at 4, the same default the 2143 handler uses; updateSpeakButton only changes the
	 * button for 1 and 2, and onSeatClick only acts on 1.
	 */
	int speakState = 4;
	int groupId;
	private int groupType;
	boolean hangUpMode;
	
	/**
	 * Makes updateSpeakButton send requestRecentCalls only the first time speakState becomes 2.
	 */
	private boolean speakRequested = false;
	private boolean joined;
	
	private TextView speakerView;
	private TextView muteView;
	private ImageView btnReturn;
	
	private ImageView addMemberView;
	private TextView speakStateView;
	private TextView titleView;
	private RecyclerView recyclerView;
	
	private SensorManager sensorManager;
	private Sensor    proximitySensor;
	private View			screenOffOverlay;
	/**
	 * Static, so it is shared by every instance; it serialises the list rebuild in the 2212
	 * handler with the read of speakers in updateSpeakingMembers.
	 */
	private static final Object lock = new Object();
	
	/**
	 * -1 marks that no reading has been seen yet, so the first sensor event is only stored.
	 */
	float lastSensorValue = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_chatroom);
		markStopped();
		overridePendingTransition(AnimRes.slide_in_from_top, 0);
		
		// These are exactly the ids switched on in handleMessage apart from case 2, so a new case
		// needs its id added here as well.
		registerMessageIds(2125, 2212, 2133, 2134, 2132, 2143, 2160, 2127, 2229,
				2230, 2231, 2165, 2128, 2033, 2037, 2126, 2227);
		
		// Views and the adapter must be bound before handleIntent, which writes to titleView,
		// speakStateView and the adapter.
		bindViews();
		handleIntent(getIntent());
		requestRoomInfo();
		
		sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		// Obtained in onCreate because onResume registers against it on every resume.
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}
	
	private void bindViews() {
		speakerView = (TextView) findViewByIdTyped(ViewIds.speaker);
		muteView = (TextView) findViewByIdTyped(ViewIds.mute);
		btnReturn = (ImageView)findViewByIdTyped(ViewIds.btn_return);
		addMemberView = (ImageView) findViewByIdTyped(ViewIds.add_member);
		speakStateView = (TextView) findViewByIdTyped(ViewIds.speak_state_action);
		
		recyclerView = (RecyclerView)findViewByIdTyped(ViewIds.my_recycler_view);
		screenOffOverlay = findViewByIdTyped(ViewIds.view_screen_off_overlay);
		titleView = (TextView)findViewByIdTyped(ViewIds.title);
		// Four seats per row; with no item animator, whole-list replacements via setMembers redraw
		// without change animations.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		adapter = new SeatAdapter();
		recyclerView.setItemAnimator(null);
		recyclerView.setAdapter(adapter);
		adapter.setListener(this);
		
		/** Holds button click listening **/
		speakerView.setOnClickListener(new ChatroomServiceClickListener(this));
		muteView.setOnClickListener(new ChatroomServiceStopListener(this));
		
		btnReturn.setOnClickListener(new ChatroomSwitchClickListener(this));
		addMemberView.setOnClickListener(new ChatroomActionClickListener(this));
		speakStateView.setOnClickListener(new ChatroomMemberInviteClickListener(this));
	}
	
	@Override 
	protected void onResume() {
	    // Register a listener for the sensor. 
	    sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
	    super.onResume();
	}
	
	@Override 
	protected void onPause() {
	    // Be sure to unregister the sensor when the activity pauses. 
	    sensorManager.unregisterListener(this);
	    super.onPause();
	}
	
	/**
	 * Returns early on a null intent, leaving roomId and groupId at 0 and the seat grid empty.
	 */
	private void handleIntent(Intent intent) {
		if (intent == null)
			return;
		roomId = intent.getIntExtra("KEY_ROOM_ID", 0);
		groupId = intent.getIntExtra("KEY_GROUP_ID", 0);
		inviteContacts = (ArrayList<InviteContact>) intent.getSerializableExtra("KEY_DATA");
		hangUpMode = intent.getBooleanExtra("KEY_BOOLEAN", false);
		groupType = intent.getIntExtra("KEY_GROUP_TYPE", 0);
		title = intent.getStringExtra("KEY_TITLE");
		int uid = LoginSession.getInstance().getUserId();
		if(null != inviteContacts && inviteContacts.size() > 0) {
			// Iterates backwards so that removing by index does not skip the element that shifts
			// into the removed slot.
			for(int i = inviteContacts.size() - 1; i >= 0; i--) {
				if(uid == inviteContacts.get(i).getUserId()) {
					inviteContacts.remove(i);
				}
			}
		}
		// Called even when there are no invites, so the local user's seat always appears.
		initMembers(inviteContacts);
		if(null != inviteContacts && inviteContacts.size() > 0) {
			onContactsChanged(inviteContacts);
		}
		
		if (!StringUtils.isBlank(title)) {
			titleView.setText(title);
		}
		
		if (hangUpMode) {
			speakStateView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.btn_hang_up_selector, 0, 0);
			speakStateView.setText(StringResources.gua_duan);
		} else {
			speakStateView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.btn_exit_speak_selector, 0, 0);
			speakStateView.setText(StringResources.tui_chu_fa_yan);
		}
		
		final ServiceHelper helper = ServiceHelper.getInstance();
		// If the service already reports this group, roomId is replaced by the service's getCount
		// value and the controls stay enabled. Otherwise the controls are disabled until a
		// successful 2127 message re-enables them.
		if (isInThisGroupRoom()) {
			helper.requestRecentCalls();
			try {
				PNDataInterface dataService = helper.getDataService();
				if (dataService != null)
					roomId = dataService.getCount();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			joined = true;
		} else {
			if (roomId > 0){
				// A known room is opened through the join screen. Without one, acceptRoomInvite is
				// sent with zeros, and the outcome arrives later as messages.
				ChatroomJoinAct.start(getAppContext(), roomId,
						groupId, false, 0, 0, false, groupType);
				joined = true;
			}
			else{
				helper.acceptRoomInvite(LoginSession.getInstance()
						.getUserId(), 0L, groupId, 0);
			}
			
			setControlsEnabled(false);
		}
	}
	
	/**
	 * Returns true only when the data service exists, reports isReady, and its getUnreadCount
	 * value equals groupId; a RemoteException yields false.
	 */
	private boolean isInThisGroupRoom() {
		boolean yes = false;
		try {
			PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
			if (dataService != null) {
				if (dataService.isReady()){
					if (dataService.getUnreadCount() == groupId)
						yes = true;
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return yes;
	}
	
	private void initMembers(ArrayList<InviteContact> inviteContacts) {
		// The own seat is added only while the list is empty, so repeated calls do not duplicate
		// it.
		if(contactMembers.size() == 0) {
			int currentUid = LoginSession.getInstance().getUserId();
			MemberInfo currentMember = new MemberInfo();
			currentMember.setStatus(1);
			currentMember.setUserId(currentUid);
			currentMember.setUserName(UserDetailManager.getInstance().getUserDetail(currentUid).getName());
			currentMember.setIsMember(true);
			contactMembers.add(currentMember);
		}

		if(null != inviteContacts && inviteContacts.size() > 0) {
			for(InviteContact item : inviteContacts) {
				MemberInfo membInfoItem = new MemberInfo();

				int uid = item.getUserId();
				// ids below 10000 belong to phone contacts that are not registered members
				if(uid < 10000) {
					membInfoItem.setIsMember(false);
				} else {
					membInfoItem.setIsMember(true);
				}
				// Every invited contact starts with status 101, the same status the 2212 handler
				// sorts into contactMembers.
				membInfoItem.setStatus(101);
				membInfoItem.setUserId(uid);
				membInfoItem.setUserName(item.getName());
				membInfoItem.setTel(item.getPhoneNumber());
				contactMembers.add(membInfoItem);
			}
		}
		
		if(contactMembers.size() > 0) {
			sortMembers(contactMembers);
			adapter.setMembers(contactMembers);
		}
	}
	
	private void sortMembers(ArrayList<MemberInfo> members) {
		if(members.size() == 0) return;
		// Sorts in place with the order defined by MemberComparator.
		Collections.sort(members, new MemberComparator(this));
	}

	final void setSpeakState(int state) {
		ServiceHelper.getInstance().setUserSeat(state);
	}

	public static String buildRoomJson(int groupId, boolean atFlag) {
		return buildRoomJson(groupId, atFlag, "");
	}
	/**
	 * For groupId 42 with atFlag true, this yields keys guid, gun, ct=8, gsub="", gid=42 and
	 * gat=2. The name is empty when UserDetailDao finds no record, and with atFlag false gat is 0.
	 */
	public static String buildRoomJson(int groupId, boolean atFlag, String groupSubject) {
		JSONObject obj = new JSONObject();
		int userId = LoginSession.getInstance().getMasterInfo().getUserId();
		UserDetail userDetail = UserDetailDao.findByUserId(userId);
		String userName = "";
		if (userDetail != null)
			userName = userDetail.getName();
		try {
			obj.put("guid", userId);
			obj.put("gun", userName);
			obj.put("ct", 8);
			obj.put("gsub", groupSubject);
			obj.put("gid", groupId);
			if (atFlag)
				obj.put("gat", 2);
			else
				obj.put("gat", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	private void updateSpeakButton() {
		// The request is sent once per instance, on the first entry into state 2.
		if (speakState == 2 && !speakRequested) {
			speakRequested  = true;
			ServiceHelper.getInstance().requestRecentCalls();
		}
		// In hang-up mode the button keeps the hang-up look set by handleIntent.
		if (!hangUpMode) {
			if (speakState == 1) {
				speakStateView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.btn_speak_selector, 0, 0);
				speakStateView.setText(StringResources.wo_yao_fa_yan);
			
			} else if (speakState == 2) {
				speakStateView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.btn_exit_speak_selector, 0, 0);
				speakStateView.setText(StringResources.tui_chu_fa_yan);
			}
		}
	}
	

	/**
	 * Walks positions 0 to speakers.size()-1 and starts the ring animation on visible holders
	 * whose speaker is in the uid set. Off-screen positions have no holder and are skipped. For
	 * example, with speakers [11001, 11002] and uids {11002}, only position 1 animates.
	 */
	private void updateSpeakingMembers(Message msg) {
		synchronized (lock) {
			Bundle data = msg.getData();
			ChatroomInfo.OnMemberSpeakingModel model = (ChatroomInfo.OnMemberSpeakingModel) data.getSerializable("KEY_DATA");
			if (model != null) {
				Set<Integer> uids = model.uids == null ?
						new HashSet<Integer>(0) : model.uids;
				ArrayList<MemberInfo> localSpeakers = this.speakers;
				int speakerCount = localSpeakers.size();
				for (int i = 0; i < speakerCount; i++) {
					SeatHolder holder = (SeatHolder)recyclerView.findViewHolderForAdapterPosition(i);
					if (holder != null && uids.contains(localSpeakers.get(i).getUserId()))
						holder.roundDrawable.start();
				}
			}
		}
	}

	/**
	 * In hang-up mode, the full group and member lists go to one invite screen. Otherwise, the ids
	 * of allMembers followed by invitedMembers are passed to the other screen, with duplicates
	 * kept.
	 */
	final void inviteMembers() {
		if (hangUpMode) {
			ChatroomInviteMemberAct.start(getAppContext(), groupId, roomId, groupMembers, allMembers, title);
		} else {
			ArrayList<Integer> members = new ArrayList<Integer>();
			if(allMembers.size() > 0) {
				for(MemberInfo item : allMembers) {
					members.add(item.getUserId());
				}
			}
			if(invitedMembers.size() > 0) {
				for(MemberInfo item : invitedMembers) {
					members.add(item.getUserId());
				}
			}
			ChatRoomInviteMemAct.startWithOptions(getAppContext(), groupId, roomId, false, members);
		}
	}
	
	protected void leaveRoom() {
		try {
			PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
			// With more than one invite entry the data service is paused; otherwise room extras
			// are cleared for roomId, or for the service's getCount value when roomId is 0 or
			// less.
			if (inviteList.size() > 1){
				if (dataService != null)
					dataService.pause();
			} else {
				if (roomId > 0)
					ServiceHelper.getInstance().setRoomExtras(LoginSession.getInstance().getUserId(), roomId, "");
				else{
					if (dataService != null)
						ServiceHelper.getInstance().setRoomExtras(LoginSession.getInstance().getUserId(), dataService.getCount(), "");
				}
			}
			// Reached only if no remote call throws; on a RemoteException the screen stays open.
			finishActivity(true);
		} catch (RemoteException e) {
			
		}
		
	}

	private void finishActivity(boolean smoothly) {
		finish();
		// Called after finish so it selects the exit animation: true slides out to the bottom,
		// false to the top.
		if (smoothly)
			overridePendingTransition(0, AnimRes.slide_out_to_bottom);
		else
			overridePendingTransition(0, AnimRes.slide_out_to_top);
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored until canExit or joined is set, and both lead to the same exit.
		if (canExit){
			finishActivity(false);
		} else if(joined){
			finishActivity(false);
		}
	}
	
	private void showJoinError(Message msg) {
		int result = msg.getData().getInt("KEY_RESULT");
		// Result 17 shows one toast, any other non-zero result shows another, and 0 shows nothing.
		if (result == 17) {
			showToastById(StringResources.fa_yan_ren_shu_yi_m);
		} else if (result != 0) {
			showToastById(StringResources.can_yu_fa_yan_shi_bqshzs);
		}
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		boolean result = true;
		Bundle data = msg.getData();
		// Defaults to -1 so that a message without KEY_RESULT never matches a success check of 0.
		int code = data.getInt("KEY_RESULT", -1);
		
		switch (msg.what) {
		
			case 2:
			{
				// Non-cancellable dialog whose only button is a positive one with no listener.
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getAppContext());
				builder.setMessage(StringResources.dang_qian_wang_luo_bu_kyhhydk);
				builder.setTitle(StringResources.ti_shi);
				builder.setCancelable(false);
				builder.setPositiveButton(StringResources.que_ding, null);
				builder.create().show();
			}
				break;
		
			case 2125:
		        // Success stores roomId and sets roomPending, which the 2127 handler checks before
		        // scheduling the close timeout; code 19 stores the room without marking it
		        // pending.
		        if (code == 0) {
					roomId = data.getInt("KEY_ROOM_ID");
		        	roomPending = true;
				}
		        else if (code == 19) {
		        	roomId = data.getInt("KEY_ROOM_ID");
				}
		        else {
		        	onRoomError(code);
		        }
		        break;
		        
			case 2126:
				// Ignored while paused. Code 0 opens the join screen, 1100000 opens the create
				// screen, and anything else ends the meeting.
				if (!isPaused()) {
					if (code == 0) {
						roomId = data.getInt("KEY_CHATROOM_ID");
						ChatroomJoinAct.start(getAppContext(), roomId,
								groupId, false, 0, 0, false, groupType);
					} else if (code == 1100000) {
						ChatroomCreateActEx.start(getAppContext(), groupId, 0, 0,
								inviteContacts, hangUpMode, groupType, title);
					} else {
						onMeetingEnded(code);
					}
				}
				break;
		        
			case 2132:
				updateSpeakingMembers(msg);
				break;
				
			case 2133:
			{
				boolean selected = data.getBoolean("KEY_CHATROOM_SPEAKER");
				speakerView.setSelected(selected);
			}
				break;
				
			case 2134:
			{
				boolean selected = data.getBoolean("KEY_CHATROOM_SILENCE");
				muteView.setSelected(selected);
			}
				break;
				
			case 2127:
				// On success the controls are unlocked and the member list is refreshed. The
				// 45-second close task is scheduled only when this screen did not join directly
				// and 2125 marked the room pending.
				if (code == 0) {
					roomId = data.getInt("KEY_ROOM_ID");
					canExit = true;
					setControlsEnabled(true);
					setSpeakState(1);
					requestRoomInfo();
					if(!joined && roomPending) {
						scheduleTimeout(groupId);
					}
				}
				break;
				
			case 2212:
			{
				synchronized (lock) {
					int number = data.getInt("KEY_GROUP_ID", 0);
					// Lists from other groups are ignored. When the model is null or empty, the
					// four lists stay cleared but the adapter keeps its previous list.
					if (number == groupId) {
						invitedMembers.clear();
						speakers.clear();
						contactMembers.clear();
						allMembers.clear();
						
						ChatroomInfo.SpokesmanListModel model = (ChatroomInfo.SpokesmanListModel) data.getSerializable("KEY_DATA");
						if (model != null && model.members != null && model.members.size() > 0) {
							for (MemberInfo memberInfo: model.members) {
								// Statuses other than 1, 0 and 101 are dropped.
								if(memberInfo.getStatus() == 1) {
									speakers.add(memberInfo);
								} else if(memberInfo.getStatus() == 0) {
									invitedMembers.add(memberInfo);
								} else if(memberInfo.getStatus() == 101) {
									contactMembers.add(memberInfo);
								}
							}
							
							// For speakers with ids below 10000, the first matching invite contact
							// supplies the phone number, and any later matching group member
							// overwrites it, because that inner loop has no break.
							for(MemberInfo item : speakers) {
								int uid = item.getUserId();
								if(null != inviteContacts && inviteContacts.size() > 0) {
									for(InviteContact contact : inviteContacts) {
										int contactUid = contact.getUserId();
										
										if(uid < 10000 && uid == contactUid) {
											item.setIsMember(false);
											item.setTel(contact.getPhoneNumber());
											break;
										}
									}
								}
								
								if(null != groupMembers && groupMembers.size() > 0) {
									for(GroupMember member : groupMembers) {
										int tmpId = member.getTempId();
										String telNum = member.getPhoneNum();
										
										if(uid < 10000 && uid == tmpId) {
											item.setIsMember(false);
											item.setTel(telNum);
										}
									}
								}
							}
							
							// Must run after speakers is rebuilt; allMembers then takes speakers
							// first so adapter positions match the speakers indices.
							rebuildInviteList();
							allMembers.addAll(speakers);
							
							sortMembers(contactMembers);
							
							allMembers.addAll(contactMembers);
							adapter.setMembers(allMembers);
						}
					}
				}
			}
				break;
				
			case 2160:
				showJoinError(msg);
				break;
				
			case 2128:
				if (groupId == data.getInt("KEY_GROUP_ID"))
					onGroupDismissed();
				break;
				
			case 2229:
				updateTempMember(data);
				break;
				
			case 2037:
				handleMemberLeft(data);
				break;
				
			case 2143:
				// A missing KEY_TYPE resets speakState to 4, which leaves the button unchanged.
				speakState = data.getInt("KEY_TYPE", 4);
				updateSpeakButton();
				break;
			case 2165:
				// Only type 1 events for this group reach the onMemberJoined hook.
				if (data.getInt("KEY_TYPE") == 1 && data.getInt("KEY_GROUP_ID") == groupId){
					onMemberJoined(data.getInt("KEY_USER_ID", 0),data.getString("KEY_NAME"));
				}
				break;
				
			case 2230:
				// The list is refreshed only in hang-up mode; the merge runs in both modes.
				if(hangUpMode)
					requestRoomInfo();
				mergeInvitedContacts(data);
				break;
				
			case 2231:
				onMeetingEnded(code);
				break;
				
			case 2227:
				// The dialog appears only while visible, with result 0 and that exact deal result.
				if (!isPaused() && code == 0 && data.getInt("KEY_DEAL_RESULT") == 1020028) {
					String text = getString(StringResources.nin_de_jin_bi_yu_ebzqjscz);
					UiHelper.showConfirmDialog(this, text);
				}
				break;
				
			case 2033:
				if (groupId == data.getInt("KEY_GROUP_ID", 0)) {
					// A positive user id for this group cancels the pending close task; the break
					// keeps the event from the base class.
					if (data.getInt("KEY_USER_ID", 0) > 0) {
						cancelTimeout(groupId);
					}
					break;
				}
				// another group's event: handled by the base class
				result = super.handleMessage(msg);
				break;
				
			default:
				result = super.handleMessage(msg);
				break;
		
		}

		return result;
	}

	private void handleMemberLeft(Bundle data) {
		int userId = data.getInt("KEY_USER_ID");
		String number = data.getString("KEY_PHONE_NUMBER");
		int reason = data.getInt("KEY_STATE");
		String name = data.getString("KEY_USER_NAME");
		int memCount = allMembers.size();
		// For reasons 12 and 14, the search runs backwards for the leaving user, and a toast
		// appears only for reason 14 on a status 101 entry. Reason 11 requests a status sync, and
		// any other reason does nothing.
		if((reason == 12  || reason == 14) && memCount > 0) {
			
			for(int i = memCount - 1; i >= 0; i--) {
				if(userId == allMembers.get(i).getUserId()) {
					
					if(allMembers.get(i).getStatus() == 101 &&
							reason == 14) {
						String tip = getString(StringResources.s_ju_jue_jie_ting, name);
						showToast(tip);
					}
					
					break;
				}
			}
			return;
		} else if (reason == 11) {
			ServiceHelper.getInstance().requestStatusSync();
			return;
		}
	}

	/**
	 * Removes the local user from the incoming list. If no list exists yet, the incoming list is
	 * adopted; otherwise each incoming contact removes at most one existing entry with the same
	 * positive id or the same non-blank phone, and all incoming entries are then appended. For
	 * example, existing [11005] merged with incoming [11005, tel X] ends as [11005, tel X].
	 */
	private void mergeInvitedContacts(Bundle data) {
		ArrayList<InviteContact> list = (ArrayList<InviteContact>) data.getSerializable("KEY_DATA");
		int uid = LoginSession.getInstance().getUserId();
		if(null != list && list.size() > 0) {
			for(int i = list.size() - 1; i >= 0; i--) {
				if(uid == list.get(i).getUserId()) {
					list.remove(i);
				}
			}
		}
		if(null == inviteContacts) {
			inviteContacts = list;
		} else {
			// When inviteContacts is empty the duplicate check is skipped, but the addAll below
			// still runs.
			if(null != list && list.size() > 0 && inviteContacts.size() > 0) {
				for(InviteContact item : list) {
					int aUid = item.getUserId();
					String aTel = item.getPhoneNumber();
					
					for(int j = inviteContacts.size() - 1; j >= 0; j--) {
						int bUid = inviteContacts.get(j).getUserId();
						String bTel = inviteContacts.get(j).getPhoneNumber();
						
						if(bUid > 0 && bUid == aUid) {
							inviteContacts.remove(j);
							break;
						} else if(!StringUtils.isBlank(bTel)
								&& bTel.equals(aTel)) {
							inviteContacts.remove(j);
							break;
						}
					}
				}
			}
			if(null != list)
				inviteContacts.addAll(list);
		}
		if(null != inviteContacts && inviteContacts.size() > 0) {
			onContactsChanged(inviteContacts);
		}
		// Sent on every call, including when the incoming list is null.
		ServiceHelper.getInstance().requestStatusSync();
	}

	private void updateTempMember(Bundle data) {
		int tmpUid = data.getInt("KEY_TEMP_ID");
		int status = data.getInt("KEY_STATE");
		String tmpNumber = data.getString("KEY_PHONE_NUMBER");
		String tmpName = data.getString("KEY_NAME");
		
		// Non-positive temporary ids are ignored.
		if(tmpUid <= 0) {
			// DONT PROCESS.
		} else if(status == 1 && tmpUid < 10000) {
			if(null != inviteContacts && inviteContacts.size() > 0) {
				for(InviteContact item : inviteContacts) {
					if(!StringUtils.isBlank(tmpNumber)
							&& tmpNumber.equals(item.getPhoneNumber())) {
						item.setUserId(tmpUid);
					}
				}
			}
		} else if (status == 2 || status == 3 || status == 5) {
			// Matches allMembers by phone number, and only status 5 on a status 101 entry produces
			// the refusal toast.
			int memCount = allMembers.size();
			if(memCount > 0) {
				for(int i = memCount - 1; i >= 0; i--) {
					if(!StringUtils.isBlank(tmpNumber)
							&& tmpNumber.equals(allMembers.get(i).getTel())) {
						if(allMembers.get(i).getStatus() == 101 &&
								status == 5) {
							String tip = getString(StringResources.s_ju_jue_jie_ting, tmpName);
							showToast(tip);
						}
						
						break;
					}
				}
			}
			return;
		}
	}

	
	/**
	 * Set by a successful 2127 message; it lets onBackPressed exit and onSeatClick act before
	 * joined is set.
	 */
	private boolean canExit = false;
	private boolean roomPending = false;
	
	/**
	 * Static and keyed by group id, so a task posted by one instance can be removed by any
	 * instance handling the same group.
	 */
	static final SparseArray<Runnable> delayedTasks = new SparseArray<Runnable>();
	protected void scheduleTimeout(int groupId) {
		Runnable task = new RoomCloseTask(this, groupId);
		delayedTasks.put(groupId, task);
		// RoomCloseTask runs after 45000 ms, which is 45 seconds, unless cancelTimeout removes it
		// first.
		HandlerManager.getMainHandler().postDelayed(task, 45000L);
		
	}
	
	private void cancelTimeout(int groupId) {
		// Clears roomPending as well, so a later 2127 success for this screen does not reschedule
		// while joined is still false.
		roomPending = false;
		HandlerManager.getMainHandler().removeCallbacks(delayedTasks.get(groupId));
		delayedTasks.remove(groupId);
	}
	
	/**
	 * Empty hook for subclasses, called from the 2165 handler.
	 */
	protected void onMemberJoined(int userid, String userName) {

	}
	
	protected void onRoomError(int result) {
		finishActivity(true);
	}
	
	protected void onGroupDismissed() {
		finishActivity(true);
	}

	/**
	 * Empty hook that receives inviteContacts after handleIntent and after each merge when the
	 * list is non-empty.
	 */
	protected void onContactsChanged(List<InviteContact> list) {
		
	}
	
	/**
	 * Empty hook that receives inviteList after each rebuild.
	 */
	protected void onMembersChanged(List<InviteContact> list) {
		
	}
	
	protected void onMeetingEnded(int reason) {
		showToastById(StringResources.hui_yi_yi_jie_shu);
		finishActivity(true);
	}
	
	
	@Override
	public void onSeatClick(int position) {
		// The position is ignored; the seat state 1 is re-sent only outside hang-up mode, in speak
		// state 1, and once the room is usable.
		if(!hangUpMode && speakState == 1 && (canExit || joined)) {
			setSpeakState(1);
		}
	}
	

	
	/**
	 * Appends each speaker whose user id is not yet in inviteList and never removes any entry.
	 * When the list starts empty, every speaker is appended without a check, because inviteCount
	 * is read before the loop.
	 */
	protected void rebuildInviteList() {

		int speakerNumber = speakers.size();
		int inviteCount = inviteList.size();

		for(int m = 0; m  < speakerNumber; m++) {

			MemberInfo info = speakers.get(m);
			int uid = info.getUserId();

			if(inviteCount > 0) {
				boolean hasMember = false;

				for(InviteContact item : inviteList) {
					if(item.getUserId() == uid) {
						hasMember = true;
						break;
					}
				}

				if(!hasMember) {
					addInviteContact(info);
				}
			} else {
				addInviteContact(info);
			}
		}
		onMembersChanged(inviteList);
	}
	
	void setControlsEnabled(boolean enabled) {
		// The return button is included, so disabling the controls also blocks leaving until 2127
		// succeeds.
		btnReturn.setEnabled(enabled);
		addMemberView.setEnabled(enabled);
		speakerView.setEnabled(enabled);
		muteView.setEnabled(enabled);
		speakStateView.setEnabled(enabled);
	}
	
	private void addInviteContact(MemberInfo info) {
		InviteContact inviteInfo = new InviteContact();
		inviteInfo.setUserId(info.getUserId());
		inviteInfo.setPhoneNumber(info.getTel());
		inviteInfo.setName(info.getUserName());
		inviteList.add(inviteInfo);
	}
	
	private void requestRoomInfo() {
		// The last known location is encoded as a geohash and sent with the member-list request;
		// the reply goes to RoomMemberHandler. groupId must already be set by handleIntent.
		String geoHash = GeoHashEncoder.encode(GeoHashEncoder.getLastLocation());
		GroupMemberListRequest request = new GroupMemberListRequest(groupId, 3, geoHash);
		JsonResultCallback jrc = new JsonResultCallback(request, GroupMembersResponse.class,
				new RoomMemberHandler(this));
		PhonePlusApi.sendRequest(jrc);
	}
	
	

    // Proximity sensor: cover the screen while the phone is held to the ear
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // Compares each reading with the previous one. A drop shows the overlay, enters full
        // screen, and calls requestMissedCalls if the speaker button is selected; a rise hides the
        // overlay; an equal reading changes nothing. For example, 5.0 followed by 0.0 covers the
        // screen.
        float currentValue = sensorEvent.values[0];
        if (lastSensorValue != -1){
            if (currentValue < lastSensorValue){
                screenOffOverlay.setVisibility(View.VISIBLE);
                UiHelper.enterFullScreen(this);
                if (speakerView.isSelected())
                    ServiceHelper.getInstance().requestMissedCalls();
            } else if (currentValue > lastSensorValue){
                screenOffOverlay.setVisibility(View.GONE);
                UiHelper.exitFullScreen(this);
            }
        }
        lastSensorValue = currentValue;

    }

    /**
     * Required by SensorEventListener; accuracy changes are not used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
