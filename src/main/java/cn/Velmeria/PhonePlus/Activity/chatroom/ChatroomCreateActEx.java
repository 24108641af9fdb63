/*
 * Creates a room from a translucent screen with no enter or exit animation. The static start
 * methods check the data service and the call state, then launch this activity with the parameters
 * as intent extras. onCreate reads the extras back and asks ServiceHelper to create the room.
 * Replies arrive in handleMessage as messages 2125, 2127 and 2166, which hand off to
 * ChatroomJoinAct, send invitations to the stored contacts, or show a failure toast. The static
 * isCreating flag is set by start and cleared by finish, and while it is set no second launch
 * happens.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;

import java.util.ArrayList;

public class ChatroomCreateActEx extends BaseActivity
{
	private int groupId;
	private int type;
	private ArrayList<InviteContact> inviteContacts;
	private boolean autoJoin;
	private int groupType;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Registers exactly the ids that handleMessage switches on.
		this.registerMessageIds(2125, 2127, 2166);
		this.overridePendingTransition(0, 0);
		// The extras are read without a null check, so the activity expects to be launched through
		// start, which always puts them.
		Bundle bundle = this.getIntent().getExtras();
		groupId 	 = bundle.getInt("KEY_GROUP_ID");
		type 		 = bundle.getInt("KEY_TYPE");	
		inviteContacts = (ArrayList<InviteContact>) bundle.getSerializable("KEY_DATA");	
		// The group type falls back to 0 and autoJoin falls back to false when the extras lack
		// them.
		groupType = bundle.getInt("KEY_GROUP_TYPE",0);
		autoJoin = bundle.getBoolean("KEY_BOOLEAN",false);
		title = bundle.getString("KEY_TITLE");
		createRoom();
		markStopped();
	}
	/**第一次启动创建会议*/
	private void createRoom()
	{
		try 
		{
			// Returns early without creating anything when the data service already reports ready.
			// A RemoteException here is only printed, and creation goes on.
			if (ServiceHelper.getInstance().getDataService().isReady())
			{
				return;
			}	
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
		// While a call is in progress no room is created, and the user only gets a prompt dialog
		// whose button is bound to this activity.
		if (CallStateUtils.isBusy())
		{
            AlertDialog.Builder builder = new AlertDialog.Builder(getAppContext());
            builder.setMessage(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
            builder.setTitle(StringResources.ti_shi);
            builder.setPositiveButton(StringResources.que_ding, new FinishClickListener(this));
            builder.create().show();
		}else
		{
			try 
			{
				// If the service is not running, the user gets a toast and the screen closes. If
				// the check throws, it is skipped and creation proceeds.
				boolean isRunning = ServiceHelper.getInstance().getDataService().isRunning();
				if (!isRunning)
				{
					showToastById(StringResources.dang_qian_wang_luo_bu_ky);
					finish();
					return;
				}
			} catch (RemoteException e) 
			{
				e.printStackTrace();
			}
			// The subject is formatted from the logged-in user's display name. The same lookup is
			// repeated in the create call below.
			String subject = getString(StringResources.s_de_hui_yi,UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId()).getName());
			// The password comes from the secondary prefs, with an empty string when none is
			// stored. Only a non-empty password triggers the event recorded below.
			String password = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_CHATROOM_PASSWORD", "");
			// The join reason is read straight from the launching intent and defaults to 0.
			ServiceHelper.getInstance().createChatRoom(UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId()).getName(), groupId, subject, password, getIntent().getIntExtra("KEY_JOIN_REASON", 0),groupType);
			if (password.length() > 0)
			{
				PNApplication.recordEvent("103", "语音会议密码设置次数");
			}
		}
	}	

	@Override
	public void onBackPressed()
	{
		// The back key is swallowed, so this screen is closed only by the finish calls in this
		// class.
		return;//禁用返回键
	}

	@Override
	protected int getBackgroundResource()
	{
		return DrawableResources.translucent;
	}
	@Override
	public void finish()
	{
		// Posts message 2183 after 1300 ms. ChatroomInviteAct registers that id and closes itself
		// on it.
		HandlerManager.getInstance().sendEmptyDelayed(2183, 1300);
		// Clearing the flag lets start launch this activity again.
		isCreating = false;
		this.inviteContacts = null;
		super.finish();
		// Called after super.finish so that the exit, like the entry, has no animation.
		this.overridePendingTransition(0, 0);
	}
	@Override
	protected boolean handleMessage(Message msg) 
	{
		// true marks the message as handled. Unknown ids, and 2127 while ChatroomJoinAct is open,
		// return false.
		boolean result = true;
		Bundle  data   = msg.getData();
        // The result code is read once for every case, and it is 0 when the bundle has none.
        int resultCode = data.getInt("KEY_RESULT");
        
		switch (msg.what)
		{
        case 2125:				
            switch (resultCode)
            {
                // Result 0 for 2125 does nothing, so the screen stays open until another message
                // arrives.
                case 0:
                	break;
                // Code 19 carries a room id. The join screen is opened with the stored parameters
                // and a fixed 1, and this screen then closes.
                case 19:
                	int chatroomId = data.getInt("KEY_ROOM_ID");
                    ChatroomJoinAct.start(getAppContext(), chatroomId, groupId, true, type,1,getIntent().getIntExtra("KEY_JOIN_REASON", 0),autoJoin,groupType);
                    finish();
                    break;
                default:
                    showToastById(StringResources.chuang_jian_shi_bai_qing_shzs);
                    finish();
                    break;
            }
            
            break;
        case 2127:
            // When ChatroomJoinAct is already in the stack, this reply is left unhandled and the
            // screen stays open.
            if (ActivityStack.getInstance().isActivityInStack(ChatroomJoinAct.class))
            {
            	result = false;
               
            }else
            {
	        	switch (resultCode)
	            {
	                case 0:
	                	int chatroomId = data.getInt("KEY_ROOM_ID");
	                	// Invitations go out only for a non-empty contact list. A null or empty
	                	// list still finishes the screen.
	                	if (inviteContacts != null && inviteContacts.size() > 0)
	                	{
		                	// The room payload is built by ChatroomAct.buildRoomJson from the
		                	// group id, autoJoin and title. Message 2228 is sent right after.
		                	ServiceHelper.getInstance().inviteContacts(LoginSession.getInstance().getMasterInfo().getUserId(), chatroomId, inviteContacts,ChatroomAct.buildRoomJson(groupId,autoJoin,title));
		                	HandlerManager.getInstance().sendEmptyMessage(2228);
	                	}
	                	finish();
	                    break;
	                default:
	                    showToastById(StringResources.chuang_jian_shi_bai_qing_shzs);
	                    finish();
	                    break;
	            }
            }
            break;
        // Message 2166 only closes the screen.
        case 2166:
        	finish();
        	break;
        default:
        	result = false;
        	break;
		}
		return result;
	}
    /**
     * Static, so it is shared by every caller of start. It is set just before launching and reset
     * in finish.
     */
    private static boolean isCreating = false;
	/**
	 * Delegates with no Integer invite list.
	 */
	public static void start(Context context,int groupId,int type,int joinReason,ArrayList<InviteContact> contacts,boolean autoJoin,int groupType,String title)
	{
		start(context, groupId, type, joinReason, contacts, null,autoJoin,groupType,title);
	}
	/**
	 * Delegates with autoJoin fixed to false.
	 */
	public static void start(Context context,int groupId,int type,int joinReason,ArrayList<InviteContact> contacts,ArrayList<Integer> inviteContacts,int groupType,String title)
	{
		start(context, groupId, type, joinReason, contacts, null, false,groupType,title);
	}
	public static void start(Context context,int groupId,int type,int joinReason,ArrayList<InviteContact> contacts,ArrayList<Integer> inviteContacts,boolean autoJoin,int groupType,String title)
	{
		try 
		{
			PNDataInterface dataInterface = ServiceHelper.getInstance().getDataService();
			// When the service is ready and getUnreadCount equals groupId, start returns silently.
			// When the service is ready and the two differ, it shows a confirm dialog naming the
			// service's account, whose positive button is an ExitConfirmListener for groupId. In
			// both cases nothing is launched.
			if (dataInterface != null && dataInterface.isReady() && dataInterface.getUnreadCount() == groupId)
			{
				return;
			}else if (dataInterface != null && dataInterface.isReady() && dataInterface.getUnreadCount() != groupId)
			{
	            AlertDialog.Builder builder = new AlertDialog.Builder(context);
	            builder.setMessage(context.getString(StringResources.ni_mu_qian_zheng_zai_s_dy,ServiceHelper.getInstance().getDataService().getAccountName()));
	            builder.setTitle(StringResources.ti_shi);
	            builder.setPositiveButton(StringResources.que_ding, new ExitConfirmListener(context, groupId));
	            builder.setNegativeButton(StringResources.qu_xiao, null);
	            builder.create().show();
	            return;
			}
		} catch (RemoteException e) { e.printStackTrace();}

		// Launches only when no call is busy and no earlier launch is pending. For example, a
		// second start before the first screen has finished finds isCreating true and shows the
		// busy toast instead.
		if (!CallStateUtils.isBusy() && !isCreating)
		{
			Intent intent = new Intent();
			intent.setClass(context, ChatroomCreateActEx.class);
			// NEW_TASK allows starting from a non-activity context. CLEAR_TOP is added on top of
			// it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("KEY_GROUP_ID", groupId);
			intent.putExtra("KEY_JOIN_REASON", joinReason);
			intent.putExtra("KEY_TYPE", type);
			intent.putExtra("KEY_DATA", contacts);
			intent.putExtra("KEY_DATA_LIST", inviteContacts);
			intent.putExtra("KEY_BOOLEAN",autoJoin);
			intent.putExtra("KEY_GROUP_TYPE",groupType);
			intent.putExtra("KEY_TITLE",title);
			// The flag is set before startActivity, so a start call arriving during the launch is
			// already refused.
			isCreating = true;
			context.startActivity(intent);
		}else
		{
			// A BaseActivity context uses its own toast helper, and any other context gets a plain
			// Toast.
			if (context instanceof BaseActivity)
			{
				((BaseActivity) context).showToastById(StringResources.ni_zheng_zai_yu_liao_bu_yxly);
			}else
			{
				Toast.makeText(context, StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
