/*
 * Runs one attempt to join a chat room behind a translucent screen with no transition animations.
 * onCreate reads the launch extras and asks the service to accept the invite. Reply 2126 brings
 * the room's password: a blank one enters at once, and a set one goes through askPassword. Reply
 * 2127 reports the entry, and every outcome of it ends in finish; notifyJoinResult broadcasts the
 * result for group types 0 and 2. The static isJoining flag is shared by every launch: start does
 * nothing while it is set, and finish clears it.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;
import cn.Velmeria.PhonePlus.utils.prefs.PreferenceStore;

public class ChatroomJoinAct extends BaseActivity
{
	private int chatroomId;

	String password;

	EditText passwordInput;

	private boolean hasPassword;

	private int groupId;

	private int chatroomType;

	private int joinType;

	private int joinReason;

	private boolean fromInvite;

	private int groupType;

	/**
	 * Static so that start can read it before any instance exists.
	 */
	private static boolean isJoining = false;

	Dialog passwordDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// handleMessage handles these two ids and returns false for any other.
		registerMessageIds(new int[] { 2126, 2127 });
		overridePendingTransition(0, 0);
		Bundle bundle = getIntent().getExtras();
		chatroomId = bundle.getInt("KEY_CHATROOM_ID");
		groupId = bundle.getInt("KEY_GROUP_ID");
		hasPassword = bundle.getBoolean("KEY_PASSWORD");
		chatroomType = bundle.getInt("KEY_TYPE", 0);
		joinReason = bundle.getInt("KEY_JOIN_REASON", 0);
		joinType = bundle.getInt("KEY_JOIN_TYPE");
		fromInvite = bundle.getBoolean("KEY_BOOLEAN", false);
		groupType = bundle.getInt("KEY_GROUP_TYPE", 0);

		// A room id equal to the user's own id sets hasPassword, so askPassword skips the prompt
		// and enters with the password from reply 2126.
		if (chatroomId == LoginSession.getInstance().getMasterInfo().getUserId())
		{
			hasPassword = true;
		}
		// The flag is raised before acceptInvite because acceptInvite may call finish, which
		// clears it; raised afterwards, a busy or offline exit would leave it set and every later
		// start would do nothing.
		isJoining = true;
		acceptInvite();
		markStopped();
	}

	@Override
	protected int getBackgroundResource()
	{
		return DrawableResources.translucent;
	}

	private void notifyJoinResult(int result)
	{
		if (groupType == 2 || groupType == 0)
		{
			// Sent with the result as the first argument and -1 as the second; for group type 1
			// nothing is sent.
			HandlerManager.getInstance().sendMessage(2231, result, -1);
		}
	}

	@Override
	public void onBackPressed()
	{
		// back presses are ignored on this screen
	}

	@Override
	protected boolean handleMessage(Message msg)
	{
		boolean isQuit = true;
		switch (msg.what)
		{
			case 2127:
				Bundle bundle = msg.getData();
				int result = bundle.getInt("KEY_RESULT");
				switch (result)
				{
					case 0:
						// Rooms of type 2 set the user seat to 1 before the screen closes.
						if (chatroomType == 2)
						{
							ServiceHelper.getInstance().setUserSeat(1);
						}
						// A public conference has no group and the host's id: the host goes first
						// among the recent ones ChatroomSearchAct lists, and the hall opens as it
						// does for the host in ChatroomCreateAct.
						if (groupId == 0)
						{
							PreferenceStore prefs = SharedPrefsFactory.getInstance().getSecondaryPrefs();
							// Moves this room to the front of the stored comma-separated list.
							// Example: stored 12,34,56 and room 34 give ,12,56, after the replace
							// and ,12,56 after the last comma is dropped, so 34,12,56 is stored.
							String recent = ("," + prefs.getString("SDKEY_CHATROOM_RECENTLY", "") + ",").replace("," + chatroomId + ",", ",");
							prefs.put("SDKEY_CHATROOM_RECENTLY", chatroomId + recent.substring(0, recent.length() - 1));
							ChatroomHallAct.start(this, false);
						}
						finish();
						break;
					case 7:
						// For group types 1 and 2 the outcome is only reported and the screen
						// closes; other group types open ChatroomCreateActEx with the same group,
						// type and reason. Reply 2126 with code 1100000 takes the same two paths.
						if (groupType == 2 || groupType == 1)
						{
							notifyJoinResult(result);
							finish();
						}
						else
						{
							ChatroomCreateActEx.start(getAppContext(), groupId, chatroomType, joinReason, null, null, groupType, "");
							finish();
						}

						break;
					// Codes 18, 21, 22 and 25 each report the result and show their own toast; any
					// other code shows the general join-failed toast.
					case 18:
						notifyJoinResult(result);
						showToastById(StringResources.gai_yu_yin_hui_hua_ym);
						finish();
						break;
					case 21:
						notifyJoinResult(result);
						showToastById(StringResources.yi_bei_zhu_chi_ren_tchylfzhcnjrghy);
						finish();
						break;
					case 22:
						notifyJoinResult(result);
						showToastById(StringResources.wu_fa_jia_ru_gai_hy);
						finish();
						break;
					case 25:
						notifyJoinResult(result);
						showToastById(StringResources.mi_ma_cuo_wu);
						finish();
						break;
					default:
						notifyJoinResult(result);
						showToastById(StringResources.jia_ru_shi_bai);
						finish();
						break;
				}
				break;
			case 2126:
				bundle = msg.getData();
				result = bundle.getInt("KEY_RESULT");
				// The reply replaces the password and the room id, so enterRoom uses the service's
				// values rather than the launch extras.
				password = bundle.getString("KEY_PASSWORD");
				chatroomId = bundle.getInt("KEY_CHATROOM_ID");
				switch (result)
				{
					case 0:
						if (StringUtils.isBlank(password))
						{
							enterRoom();
						}
						else
						{
							askPassword();
						}
						break;
					case 1100000:
						if (groupType == 2 || groupType == 1)
						{
							notifyJoinResult(result);
							finish();
						}
						else
						{
							ChatroomCreateActEx.start(getAppContext(), groupId, chatroomType, joinReason, null, null, groupType, "");
							finish();
						}

						break;
					default:
						notifyJoinResult(result);
						showToastById(StringResources.jia_ru_shi_bai);
						finish();
						break;
				}
				break;
			default:
				isQuit = false;
				break;
		}
		return isQuit;
	}

	private void acceptInvite()
	{
		// A busy call blocks the join: a notice is shown and the screen finishes without
		// contacting the service.
		if (CallStateUtils.isBusy())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
			builder.setTitle(StringResources.ti_shi);
			builder.setPositiveButton(StringResources.que_ding, null);
			builder.create().show();
			finish();
		}
		else
		{
			try
			{
				// A RemoteException from the network check is only logged, and the invite is then
				// accepted anyway.
				if (!ServiceHelper.getInstance().getDataService().isNetworkAvailable())
				{
					showToastById(StringResources.dang_qian_wang_luo_bu_ky);
					finish();
					return;
				}
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
			ServiceHelper.getInstance().acceptRoomInvite(LoginSession.getInstance().getMasterInfo().getUserId(), chatroomId, groupId, joinType);
		}
	}

	final void enterRoom()
	{
		// Enters under the user's display name from UserDetailManager, with whatever password is
		// held at that point.
		ServiceHelper.getInstance().enterRoom(chatroomId, groupId, UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId()).getName(), password, joinReason, groupType);
	}

	private void askPassword()
	{
		// When hasPassword is false, the user types the password into a non-cancelable dialog
		// limited to 20 masked characters, whose buttons and keyboard action go to the Join
		// listeners.
		if (!hasPassword)
		{
			dismissLoadingDialog();
			passwordInput = new EditText(this);
			passwordInput.setSingleLine(true);
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new InputFilter.LengthFilter(20);
			passwordInput.setFilters(filters);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(StringResources.yan_zheng_hui_yi_mi_m));
			builder.setMessage(getString(StringResources.gai_hui_yi_xu_yao_mmcnjr));
			passwordInput.setOnEditorActionListener(new JoinEditorActionListener(this));
			builder.setView(passwordInput);
			builder.setNegativeButton(StringResources.qu_xiao, new JoinCancelListener(this));
			builder.setPositiveButton(StringResources.que_ding, new JoinPasswordConfirmListener(this));
			builder.setCancelable(false);
			passwordDialog = builder.show();
		}
		else
		{
			enterRoom();
		}
	}

	@Override
	public void finish()
	{
		// Message 2183 is posted with a 1300 ms delay on every finish, including the early exits
		// from acceptInvite.
		HandlerManager.getInstance().sendEmptyDelayed(2183, 1300L);
		isJoining = false;
		super.finish();
		overridePendingTransition(0, 0);
	}

	public static void start(Context currentActivity, int chatroomId, int groupId, boolean hasPassword, int chatroomType, int joinReason, boolean fromInvite, int groupType)
	{
		// Joins with joinType 0.
		start(currentActivity, chatroomId, groupId, hasPassword, chatroomType, 0, joinReason, fromInvite, groupType);
	}

	public static void start(Context currentActivity, int chatroomId, int groupId, boolean hasPassword, int chatroomType, int joinType, int joinReason, boolean fromInvite, int groupType)
	{
		// While a join is running, further starts are dropped without notice.
		if (!isJoining)
		{
			try
			{
				// Already in a room of the same group, there is nothing to do. In another group's
				// room, only type 3 asks whether to switch through ChatroomChangeClickListener;
				// other types go on to launch a join.
				if (ServiceHelper.getInstance().getDataService().isInRoom() && ServiceHelper.getInstance().getDataService().getGroupId() == groupId)
				{
					return;
				}
				if (ServiceHelper.getInstance().getDataService().isInRoom() && ServiceHelper.getInstance().getDataService().getGroupId() != groupId && chatroomType == 3)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
					builder.setMessage(currentActivity.getString(StringResources.ni_mu_qian_zheng_zai_s_dy, ServiceHelper.getInstance().getDataService().getRoomName()));
					builder.setTitle(StringResources.ti_shi);
					builder.setPositiveButton(StringResources.jin_ru, new ChatroomChangeClickListener(currentActivity, chatroomId, groupId, hasPassword));
					builder.setNegativeButton(StringResources.qu_xiao, null);
					builder.create().show();
					return;
				}
			}
			catch (RemoteException e)
			{
				// A failed service call is only logged, and the launch goes ahead.
				e.printStackTrace();
			}
			// When a call is busy, the toast is shown through a cast to BaseActivity, so the
			// caller must be one in that case.
			if (!CallStateUtils.isBusy() && !isJoining)
			{
				Intent intent = new Intent();
				intent.setClass(currentActivity, ChatroomJoinAct.class);
				// FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("KEY_CHATROOM_ID", chatroomId);
				intent.putExtra("KEY_GROUP_ID", groupId);
				intent.putExtra("KEY_PASSWORD", hasPassword);
				intent.putExtra("KEY_TYPE", chatroomType);
				intent.putExtra("KEY_JOIN_TYPE", joinType);
				intent.putExtra("KEY_JOIN_REASON", joinReason);
				intent.putExtra("KEY_BOOLEAN", fromInvite);
				intent.putExtra("KEY_GROUP_TYPE", groupType);
				currentActivity.startActivity(intent);
			}
			else
			{
				((BaseActivity) currentActivity).showToastById(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
			}
		}
	}

}
