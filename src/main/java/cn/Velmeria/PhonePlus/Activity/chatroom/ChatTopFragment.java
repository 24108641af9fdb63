/*
 * Shows a top bar during a chat room with a horizontal list of the members currently speaking and
 * a hands-free toggle, hidden until someone speaks. It reacts to handler messages: a speaker list
 * for this group (2212) replaces the members list, which is then reconciled against the group's
 * members the same way setSpeakerInfo does it. refreshMembers removes duplicate user ids, copies
 * entries with status 1 into speakingMembers and shows or hides the bar. updateSpeaking indexes
 * speakingMembers by adapter position, so the adapter's order must match it. Other messages update
 * the hands-free button, the chat type, speak errors and room exit, and avatars are looked up by
 * phone number through a small contact cache.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.friends.ContactDetailActivity;
import cn.Velmeria.PhonePlus.Activity.other.BaseFragment;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.drawables.TextAvatarDrawable;
import cn.Velmeria.PhonePlus.model.ChatroomInfo;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ChatTopFragment extends BaseFragment {

	private View rootView;
	private TextView handsFreeView;
	private View topView;

	private RecyclerView recyclerView;
	private MemberAdapter adapter;
	private ArrayList<MemberInfo> members = new ArrayList<MemberInfo>();
	private AlertDialog confirmDialog;
	private int roomId;
	private ArrayList<GroupMember> groupMembers;

	/**
	 * Holds up to 9 contacts keyed by phone number; emptyContact marks a lookup that found
	 * nothing, so bindAvatar can tell "known absent" from "not looked up yet".
	 */
	private final LruCache<String, PNContact> contactCache = new LruCache<String, PNContact>(9);
	private final PNContact emptyContact = new PNContact();

	/**
	 * Set by message 2143; requestSpeaker acts only when it is 1, so the default of 4 blocks it
	 * until that message arrives.
	 */
	private int chatType = 4;
	private boolean speakPending;
	private static final Object LOCK = new Object();

	public ChatTopFragment() {
		emptyContact.setSysId(-1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.view_chat_top_fragment, container, false);
		initViews();
		// Stays hidden until refreshMembers finds at least one speaking member.
		rootView.setVisibility(View.GONE);
		subscribeMessages(2212, 2132, 2133, 2128, 2143, 2160, 2127, 2105);
		try {
			PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
			// Already being in a chat room triggers a request for recent calls so the list can
			// fill; service errors are only printed.
			if (dataService != null && dataService.isInChatroom()) {
				ServiceHelper.getInstance().requestRecentCalls();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	private void initViews() {
		recyclerView = (RecyclerView)rootView.findViewById(ViewIds.recyclerView);
		handsFreeView = (TextView) rootView.findViewById(ViewIds.chat_top_fragment_hands_free_tv);
		handsFreeView.setOnClickListener(new ChatTopClickListener(this));
		topView = ViewUtils.findView(rootView, ViewIds.top_view);
		adapter = new MemberAdapter(this);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false));
		topView.setOnClickListener(new OpenChatroomClickListener(this));
	}

	int groupId;
	/**
	 * A null or empty groupMembers stores the ids but keeps the previous reconciliation and skips
	 * the refresh.
	 */
	public void setSpeakerInfo(int groupId, int roomId, ArrayList<GroupMember> groupMembers) {
		this.groupId = groupId;
		this.roomId = roomId;
		if (groupMembers != null && groupMembers.size() > 0) {
			this.groupMembers = groupMembers;
			// Walks backwards so remove(i) does not shift entries that are still to be visited.
			for (int i = members.size() - 1; i >= 0; i--) {
				MemberInfo member = members.get(i);
				int uid = member.getUserId();
				for (GroupMember gm : this.groupMembers) {
					// An id matching a group member's temp id is kept only while speaking (status
					// 1), taking the phone number and marked as non-member; an id matching a real
					// user id is marked as member.
					if (uid == gm.getTempId()) {
						if (member.getStatus() != 1) {
							members.remove(i);
						}else {
							member.setTel(gm.getPhoneNum());
							member.setIsMember(false);
						}
						continue;
					}
					if (uid == gm.getUserId()) {
						member.setIsMember(true);
					}
				}
			}
			refreshMembers();
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
			case 2127:
				// Result 0 asks for recent calls again; every result refreshes the bar.
				switch (bundle.getInt("KEY_RESULT")) {
					case 0:
						ServiceHelper.getInstance().requestRecentCalls();
						break;
				}
				refreshMembers();
				return false;
			case 2160:
				showSpeakError(msg);
				return true;
			case 2143:
				chatType = bundle.getInt("KEY_TYPE");
				return true;
			// Breaks out of the switch to the refreshMembers call after it.
			case 2105:
				break;
			case 2133:
				updateHandsFree(msg);
				return true;
			case 2132:
				updateSpeaking(msg);
				return true;
			case 2128:
				handleExit(msg);
				return false;
			case 2212:
				ChatroomInfo.SpokesmanListModel data =  (ChatroomInfo.SpokesmanListModel)bundle.getSerializable("KEY_DATA");
				if (data == null) {
					return true;
				}
				// Messages for other groups are ignored; a null member list keeps the current
				// members but still reconciles and refreshes them.
				if (bundle.getInt("KEY_GROUP_ID") == groupId) {
					if (data.members != null) {
						members.clear();
						members.addAll(data.members);
					}
					if (groupMembers != null) {
						for (int i = members.size() - 1; i >= 0; i--) {
							MemberInfo member = members.get(i);
							int uid = member.getUserId();
							for (GroupMember gm : this.groupMembers) {
								if (uid == gm.getTempId()) {
									if (member.getStatus() != 1){
										members.remove(i);
									}else {
										member.setTel(gm.getPhoneNum());
										member.setIsMember(false);
									}
									continue;
								}
								if (uid == gm.getUserId()) {
									member.setIsMember(true);
								}
							}
						}
					}
					refreshMembers();
				}
				return true;
			default:
				return false;
		}
		refreshMembers();
		return false;
	}

	private void showSpeakError(Message msg) {
		int resultCode = msg.getData().getInt("KEY_RESULT");
		// Code 17 shows the speaker-limit toast, any other non-zero code a generic one, and 0
		// shows nothing; speakPending is cleared in every case.
		if (resultCode == 17) {
			showToast(StringResources.fa_yan_ren_shu_yi_m);
		} else if (resultCode != 0) {
			showToast(StringResources.can_yu_fa_yan_shi_bqshzs);
		}
		speakPending = false;
	}

	/**
	 * Always clears and hides the bar. Result 0 finishes this activity, selects tab 2 and finishes
	 * every activity except the tab host; result 3 shows a non-cancelable notice built once and
	 * reused; other results do nothing more.
	 */
	private void handleExit(Message msg) {
		members.clear();
		rootView.setVisibility(View.GONE);
		getBaseAct().dismissLoadingDialog();
		switch (msg.getData().getInt("KEY_RESULT")) {
			case 0:
				getActivity().finish();
				TabHostAct.sendTabIndexMessage(2);
				ActivityStack.getInstance().finishAllExceptTabHost();
				break;
			case 3:
				if (confirmDialog == null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getAppContext());
					builder.setMessage(StringResources.ni_suo_zai_de_yu_yhhygb);
					builder.setTitle(StringResources.ti_shi);
					builder.setCancelable(false);
					builder.setPositiveButton(StringResources.wo_zhi_dao_le, new ChatTopDismissListener(this));
					confirmDialog = builder.create();
				}
				if (!confirmDialog.isShowing()) {
					// Checks again under the dialog's lock so a second caller cannot show it
					// twice.
					synchronized (confirmDialog) {
						if (!confirmDialog.isShowing()) {
							confirmDialog.show();
						}
					}
				}
				break;
		}
	}
	/**
	 * Keeps the first entry of each positive user id and removes later ones in place; ids of 0 or
	 * below are never treated as duplicates. Example: ids [5, 0, 5, 0] become [5, 0, 0]. The i--
	 * re-checks the index an entry was just removed from.
	 */
	private static ArrayList<MemberInfo> removeDuplicates(ArrayList<MemberInfo> list) {
		if (list == null) {
			return null;
		}
		Set<Integer> set = new HashSet<Integer>();
		for (int i = 0; i < list.size(); i++) {
			MemberInfo info = list.get(i);
			if (info.getUserId() > 0 && !set.add(info.getUserId())) {
				list.remove(i);
				i--;
			}
		}
		return list;
	}

	ArrayList<MemberInfo> speakingMembers = new ArrayList<>();
	private void refreshMembers() {
		members = removeDuplicates(members);
		speakingMembers.clear();
		for (MemberInfo memberInfo : members) {
			if (memberInfo.getStatus() == 1) {
				speakingMembers.add(memberInfo);
			}
		}
		if (speakingMembers.size() < 1) {
			rootView.setVisibility(View.GONE);
		}else {
			rootView.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	private void updateSpeaking(Message msg) {
		// Reads speakingMembers and the RecyclerView under a static lock shared by all instances.
		synchronized (LOCK) {
			Bundle bundle = msg.getData();
			ChatroomInfo.OnMemberSpeakingModel model = (ChatroomInfo.OnMemberSpeakingModel) bundle.getSerializable("KEY_DATA");
			if (model != null) {
				Set<Integer> uids;
				// A null id set makes every visible border shrink.
				if (model.uids == null) {
					uids = new HashSet<Integer>(0);
				} else {
					uids = model.uids;
				}
				// 修改动画状态
				ArrayList<MemberInfo> myMembers = speakingMembers;
				int lenMembers = myMembers.size();
				for (int i = 0; i < lenMembers; i++) {
					// Holders for positions off screen or not yet laid out are null and get
					// skipped, so only visible avatars animate.
					MemberViewHolder viewHolder = (MemberViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
					if (viewHolder == null) {
						continue;
					}
					if (uids.contains(myMembers.get(i).getUserId())) {
						viewHolder.avatarBorder.expand();
					} else {
						viewHolder.avatarBorder.shrink();
					}
				}
			}
		}
	}

	private void updateHandsFree(Message msg) {
		// The flag picks both icon and label: the open icon with the speaker text when true,
		// otherwise the close icon with the earpiece text.
		if (msg.getData().getBoolean("KEY_CHATROOM_SPEAKER")) {
			handsFreeView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.btn_chat_top_hands_free_open, 0, 0);
			handsFreeView.setText(StringResources.yang_sheng_qi);
		} else {
			handsFreeView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.btn_chat_top_hands_free_close, 0, 0);
			handsFreeView.setText(StringResources.ting_tong);
		}
	}


	/**
	 * If the service says we are not in a chat room the activity just finishes; otherwise a
	 * progress dialog and group list request happen only when isSpeaker holds. A RemoteException
	 * on the first check falls through to that speaker check.
	 */
	public void exitRoom() {
		try {
			PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
			if (dataService != null && !dataService.isInChatroom()) {
				getBaseAct().finish();
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (isSpeaker()) {
			getBaseAct().showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, 0);
			ServiceHelper.getInstance().requestGroupList();
		}
	}

	/**
	 * True only when in a chat room and dataService.getUnreadCount() equals groupId; any
	 * RemoteException yields false.
	 */
	private boolean isSpeaker() {
		boolean isSpeaker = false;
		try {
			PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
			if (dataService != null && dataService.isInChatroom()) {
				if (dataService.getUnreadCount() == groupId) {
					isSpeaker = true;
				}
			}
		} catch (RemoteException e) {
		}
		return isSpeaker;
	}

	public void requestSpeaker() {
		if (chatType == 1) {
			ServiceHelper.getInstance().setUserSeat(1);
		}
	}

	/**
	 * Only entries marked as members open the contact detail; temporary entries do nothing.
	 */
	void openMemberDetail(MemberInfo member) {
		if (member.isMember()) {
			ContactDetailActivity.start(getActivity(), member.getUserId(), 0, null);
		}
	}

	/**
	 * A cached real contact shows its system avatar, falling back to the given name when the
	 * contact's name is blank; a miss or the empty marker shows a text avatar seeded by the
	 * phone's hash. Only a full miss (null) starts a serial background lookup with the cache and
	 * marker, so a known-absent number is not looked up again.
	 */
	void bindAvatar(ImageView view, String tel, String name) {
		final LruCache<String, PNContact> cache = contactCache;
		final PNContact empty = emptyContact;
		PNContact contact = cache.get(tel);
		if (contact != null && contact != empty) {
			AvatarImageLoader.displayContactAvatar(view, contact.getSysId(), StringUtils.isBlank(contact.getName()) ? name : contact.getName());
		} else {
			view.setImageDrawable(new TextAvatarDrawable(name, tel.hashCode()));
		}
		if (contact == null) {
			WeakAsyncTask<ImageView, String, Void, PNContact> task = new ContactAvatarLoadTask(this, view, tel, empty, cache, name);
			view.setTag(task);
			task.runOnSerialExecutor(new String[0]);
		}
	}

}
