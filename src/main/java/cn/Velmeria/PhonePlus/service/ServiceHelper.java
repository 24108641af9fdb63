/*
 * Acts as the app-side client for two background services: a push service reached through a
 * Messenger, and a data service used through the PNDataInterface binder. Callers get the single
 * instance from getInstance. connect or whenConnected start and bind whichever service is missing,
 * queue an optional DataService waiter, and arm a 30-second ServiceKillTask on the main handler.
 * disconnect drains those waiters once both references are present. The package-private fields are
 * handed to the connection objects along with this instance. Nearly every request method packs a
 * Bundle with KEY_ entries and a numeric code into sendMessage, which returns false when no push
 * Messenger is present or the send throws.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.service.data.PNDataService;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.dot.MineTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.push.PNPushService;
import cn.Velmeria.PhonePlus.upgrade.OldCallLog;
import cn.Velmeria.PhonePlus.upgrade.OldGroupMessage;
import cn.Velmeria.PhonePlus.upgrade.OldMessage;
import cn.Velmeria.PhonePlus.utils.Logger;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import com.ixtetor.jni.STRU_SMS_RECVER_INFO;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

public class ServiceHelper {

	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static ServiceHelper instance;

	/**
	 * Monitor held by disconnect, isConnected, whenConnected, bindServices and getDataService
	 * while they check or change the connection references, binding flags and waiter queue.
	 */
	final Object lock = new Object();

	/**
	 * These fields are volatile, so sendMessage and getServerTime can read them without taking
	 * lock and still see the latest writes from other threads.
	 */
	volatile Messenger pushMessenger;
	volatile Messenger replyMessenger;
	volatile PNDataInterface dataService;
	volatile boolean pushConnected;
	volatile boolean dataConnected;
	/**
	 * dataBinding and pushBinding hold the result of bindService, so a second bind is not started
	 * while the first is still pending.
	 */
	volatile boolean dataBinding;
	volatile boolean pushBinding;
	/**
	 * Waiters added by whenConnected while either service is missing, and emptied in arrival order
	 * by disconnect. It is only touched while lock is held.
	 */
	private List<DataService> pendingCallbacks = new ArrayList<DataService>();

	boolean autoReconnect = true;

	/**
	 * Posted 30 seconds after each bind attempt and removed by disconnect once both services are
	 * present. It is one fixed instance, so removeCallbacks can always find the posted copy.
	 */
	private final ValueRunnable timeoutTask = new ServiceKillTask(this);

	/**
	 * Synchronized on the class, so two threads racing here cannot create two helpers with
	 * separate waiter queues.
	 */
	public static synchronized ServiceHelper getInstance() {
		if (instance == null) {
			instance = new ServiceHelper();
		}
		return instance;
	}

	private ServiceHelper() {

	}

	/**
	 * This only acts when both services are bound. It cancels the bind timeout and, if a config
	 * token is stored, reloads the app config. It then tells every queued waiter it is online and
	 * notifies the push service. Sending 2000001 works here because pushMessenger is known to be
	 * non-null.
	 */
	final void disconnect() {
		// setOnline runs while lock is held. Java monitors are reentrant, so a waiter that calls
		// whenConnected on the same thread will not deadlock.
		synchronized (lock) {
			if (pushMessenger != null && dataService != null) {
				HandlerManager.getMainHandler().removeCallbacks(timeoutTask);
                // A token of 0, which is also the default when the key is absent, skips the config
                // reload.
                int token = SharedPrefsProvider.getDefaultPrefs().getInt("SDKEY_CONFIG_INFO_TOKEN", 0);
                if (token != 0) {
                    AppConfigManager.getInstance().reload();
                }
                if (!pendingCallbacks.isEmpty()) {
                    int size = pendingCallbacks.size();
                    // Removing index 0 once per original size empties the list in the order
                    // waiters were queued. Each waiter gets setOnline(true) exactly once.
                    for (int i = 0; i < size; i++) {
                        pendingCallbacks.remove(0).setOnline(true);
                    }
                }
				// Sent while lock is still held. sendMessage only reads the volatile messenger and
				// replyMessenger.
				sendMessage(2000001, null);
				HandlerManager.getInstance().sendEmptyMessage(2000);
			}
		}
	}

    /**
     * Both references must be set; a bound push service alone still reports false.
     */
    public boolean isConnected() {
		synchronized (lock) {
			return pushMessenger != null && dataService != null;
		}
    }

	/**
	 * Starts binding without a waiter; if both services are already present it does nothing.
	 */
	public void connect() {
		whenConnected(null);
	}

    /**
     * When both references are already set, the waiter runs at once on the caller's thread.
     * Otherwise it is queued and binding starts. A null waiter only triggers binding, and a waiter
     * passed twice is queued twice and notified twice.
     */
    public void whenConnected(DataService onConnected) {
		synchronized (lock) {
			if (pushMessenger != null && dataService != null) {
				if (onConnected != null) {
					onConnected.setOnline(true);
				}
			} else {
				if (onConnected != null) {
					pendingCallbacks.add(onConnected);
				}
				bindServices();
			}
		}
    }

    /**
     * The context is read outside lock; only the service checks and the timer need it.
     */
    private void bindServices() {
        Context context = PNApplication.getAppContext();
		synchronized (lock) {
			// Removing before posting restarts the timer rather than stacking it. For example,
			// calls at 0 s and 10 s leave a single run at 40 s.
			HandlerManager.getMainHandler().removeCallbacks(timeoutTask);
			HandlerManager.getMainHandler().postDelayed(timeoutTask, 30 * 1000);
			// Skipped when the messenger already exists or a bind is in flight. The service is
			// started as well as bound, and under Android rules a started service keeps running
			// after its clients unbind.
			if (pushMessenger == null && !pushBinding) {
				context.startService(new Intent(context, PNPushService.class));
				// If bindService returns false, pushBinding stays false, so the next call tries
				// again.
				pushBinding = context.bindService(new Intent(context, PNPushService.class), new PesServiceConnection(this), Context.BIND_AUTO_CREATE);
			}
			if (dataService == null && !dataBinding) {
				context.startService(new Intent(context, PNDataService.class));
				dataBinding = context.bindService(new Intent(context, PNDataService.class), new DataServiceConnection(this),
						Context.BIND_AUTO_CREATE);
			}
		}
    }

    /**
     * When the binder is missing, this starts connecting and then throws at once. The caller gets
     * a failure now while binding goes on in the background, so callers must retry later.
     */
    public PNDataInterface getDataService() throws RemoteException {
        synchronized (lock) {
            if (dataService == null) {
                connect();
                throw new RemoteException("Data service maybe not connected.");
            }
            return dataService;
        }
    }

    /**
     * Both the not-connected case and a failed remote call leave the initial empty string as the
     * result.
     */
    public String getSignature(String gType) {
        String signature = "";
        PNDataInterface dataService = null;
        try {
            dataService = getDataService();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (dataService != null) {
            try {
                signature = dataService.getValue(gType);
            } catch (RemoteException e) {
                Logger.logError("ServiceHelper", "signature", e);
            }
        }
        return signature;
    }

	/**
	 * Returns true once send does not throw. That only means the message was delivered to the push
	 * service's queue, not that the request succeeded. Nothing is queued or reconnected when
	 * pushMessenger is null.
	 */
	private boolean sendMessage(int what, Bundle bundle) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.setData(bundle);
		// replyTo gives the push service somewhere to answer. It is whatever replyMessenger holds
		// at send time, possibly null.
		msg.replyTo = replyMessenger;
		try {
			if (pushMessenger != null) {
				pushMessenger.send(msg);
				return true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Uses the device clock whenever the data service is absent or the remote call throws.
	 * normalizeTimestamp is applied only to the service's value.
	 */
	public long getServerTime() {
		long time;
		try {
			time = dataService != null ? TimeUtils.normalizeTimestamp(dataService.getTimestamp()) : System.currentTimeMillis();
		} catch (RemoteException e) {
			time = System.currentTimeMillis();
		}
		return time;
	}

	/**
	 * loginWithAccount, loginWithPassword and loginWithCode all send code 3000001. They differ
	 * only in the bundle: KEY_ACTIVE_FIRST is true, false, or absent with KEY_LOGIN_WITH_CODE
	 * true. Widening the byte to short keeps its sign, so (byte) -1 is sent as -1.
	 */
	public boolean loginWithAccount(String account, String password, byte accountType) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_ACCOUNT", account);
		bundle.putString("KEY_PASSWORD", password);
		bundle.putShort("KEY_ACCOUNT_TYPE", (short) accountType);
		bundle.putBoolean("KEY_ACTIVE_FIRST", true);
		return sendMessage(3000001, bundle);
	}
    
    public boolean verifyToken(int userId, int token) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_USER_ID", userId);
            bundle.putInt("KEY_TOKEN", token);
            return sendMessage(3000003, bundle);
    }
    
    public boolean setRemark(int userId, String remark){
    	Bundle bundle = new Bundle();
    	bundle.putInt("KEY_USER_ID", userId);
    	bundle.putString("KEY_REMARK", remark);
    	return sendMessage(3000005, bundle);
    }

	/**
	 * recepient must be non-null, because its id and phone are read before anything is sent.
	 */
	public boolean sendMessageToUser(String messageId, UserDetail recepient, PNMessage message, int sendType) {
		return sendSmsMessage(messageId, recepient.getUserId(), recepient.getTel(), message, sendType);
	}

	/**
	 * Wraps the single recipient's id and phone into a one-entry STRU_SMS_RECVER_INFO list.
	 */
	public boolean sendSmsMessage(String messageId, int userId, String userTel, PNMessage message, int sendType) {
		ArrayList<STRU_SMS_RECVER_INFO> infoList = new ArrayList<STRU_SMS_RECVER_INFO>();
		STRU_SMS_RECVER_INFO info = new STRU_SMS_RECVER_INFO();
		info._userID = userId;
		info._phoneNum = userTel;
		infoList.add(info);

		Bundle bundle = new Bundle();
		bundle.putString("KEY_TASK_FLAG", messageId);
		// Add who this message send to.
		bundle.putSerializable("KEY_LIST", infoList);
		bundle.putSerializable("KEY_PN_MESSAGE", message);
		bundle.putInt("KEY_TYPE", sendType);

        return sendTaskMessage(userId, bundle);
	}

    /**
     * Every task send goes out under code 3000007.
     */
    private boolean sendTaskMessage(int userId, Bundle bundle) {
        return sendMessage(3000007, bundle);
    }

	public boolean deleteFriend(int userId) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", userId);

		return sendMessage(3000033, bundle);
	}

	public boolean addBlackList(int userId) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", userId);

		return sendMessage(3000037, bundle);
	}
	
	public boolean deleteBlackList(int userId) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", userId);

		return sendMessage(3000039, bundle);
	}

	public boolean checkAccount(String account, int accountType) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_ACCOUNT", account);
		bundle.putInt("KEY_ACCOUNT_TYPE", accountType);

		return sendMessage(3000041, bundle);
	}

	/**
	 * 添加好友
	 */
	public boolean addFriend(int userId) {
		// The user name is always sent empty here.
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", userId);
		// 好友的用户名
		bundle.putString("KEY_USER_NAME", "");

		return sendMessage(3000043, bundle);
	}
	
    /**
     * Local state is cleared first and the logout code is sent last, so the cleanup runs even when
     * no push messenger is connected. In that case the method still returns false.
     */
    public boolean logout() {
        MiPushClient.e(PNApplication.getAppContext());
        // The id and phone are captured before LoginSession.reset further down.
        int userId = LoginSession.getInstance().getMasterInfo().getUserId();
        String tel = LoginSession.getInstance().getMasterInfo().getPhoneNumber();
        // A user id of 0 skips saving the exit info. Any exception while saving is swallowed, so
        // logout continues.
        if (userId != 0) {
            UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(userId);
            try{
                if (userDetail != null){
                    SharedPrefsFactory.getInstance().getDefaultPrefs().put("SDKEY_USER_EXIT_LOGIN_PHONE_NUMBER", (Object) tel);
                    SharedPrefsFactory.getInstance().getDefaultPrefs().put("SDKEY_USER_EXIT_LOGIN_USER_ID", Integer.valueOf(userId));
                    SharedPrefsFactory.getInstance().getDefaultPrefs().put("SDKEY_USER_EXIT_LOGIN_USER_NAME", (Object) userDetail.getName());
                }
            }catch (Exception e){

            }
        }
        // These keys are cleared from the secondary prefs; the exit info above goes to the default
        // prefs and is kept.
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_GESTURE_PASS");
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_GESTURE_PASS_SWITCH");
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_ZONE_BACKGROUND");
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_MESSAGE_ORDER_TYPE");
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("KEY_PUBLISH_COUNT");
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_PUBLISH_PRIVATE_TALK_COUNT");
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_PUBLISH_ALBUM_PICTURE_COUNT");
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_IS_NO_DISTURBING_MODEL");
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_CALL_VALID_DATE");
        LoginSession.saveLastLoginUserId(0);
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_PUBLISH_BLOG_FRIEND");

        TipDot.getTipDotFactory(MineTipDot.class).clear();
        TipDot.clearCache();

        VoicePlayManager.getInstance().release();
        CacheManager.getInstance().clearAll();
        ShareManager.getInstance().release();

        NotificationHelper.setMuted(false);

        // closeDatabase reads the user id from LoginSession, so it runs before reset().
        ProviderClient.closeDatabase(PNApplication.getAppContext().getContentResolver(), LoginSession.getInstance().getUserId());
        LoginSession.getInstance().reset();

        // getDataService throws when the binder is missing and, in doing so, starts binding again.
        // Any failure of pause is ignored.
        try {
            ServiceHelper.getInstance().getDataService().pause();
        } catch (Exception e) {}
        VoIpConnectionManager.getInstance().logout();

        NotificationHelper.cancelChatNotify();
        NotificationHelper.cancelVoiceChatNotify();
        NotificationHelper.cancelChatroomNotify();
        NotificationHelper.cancelInviteNotify();

        CallReportManager.clearReporting();
        UiStateHelper.setPendingKey(null);

        return sendMessage(3000009, null);
    }

	/**
	 * userTel is passed through as the sequence id, and isVoice is fixed to true.
	 */
	public boolean sendSmsReceipt(int userId, int userTel, long smsId) {
		return sendReadReceipt(userId, userTel, smsId, true);
	}

    /**
     * The navigation work runs on the shared thread pool, not on the caller's thread.
     */
    public void postTask(final String action, final long msgId) {
        ThreadPoolManager.getInstance().submitTask(new GroupMessageNavigateTask(this, action, msgId));
    }

	/**
	 * The receipt carries the user id, sequence id and SMS id under code 3000141.
	 */
	public boolean sendReadReceipt(int userId, int seqId, long smsId, boolean isVoice) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", userId);
		bundle.putInt("KEY_SEQ_ID", seqId);
		bundle.putLong("KEY_SMS_ID", smsId);

		return sendMessage(3000141, bundle);
	}

	/**
	 * 请求发送验证码信息
	 * 
	 * @return 是否成功
	 */
	public boolean requestVerifyCode(String account, byte accountType) {
		// The account type goes in as a byte here, while loginWithAccount and registerAccount
		// store it as a short. The receiving side has to read the matching type for each code.
		Bundle bundle = new Bundle();
		bundle.putString("KEY_ACCOUNT", account);
		bundle.putByte("KEY_ACCOUNT_TYPE", accountType);
		return sendMessage(3000013, bundle);
	}

	public boolean registerAccount(String account, String password, byte accountType) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_ACCOUNT", account);
		bundle.putString("KEY_PASSWORD", password);
		bundle.putShort("KEY_ACCOUNT_TYPE", (short) accountType);
		return sendMessage(3000015, bundle);
	}

	public boolean loginWithPassword(String password) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_PASSWORD", password);
		bundle.putBoolean("KEY_ACTIVE_FIRST", false);
		return sendMessage(3000001, bundle);
	}

	public boolean loginWithCode(String code) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_PASSWORD", code);
		bundle.putBoolean("KEY_LOGIN_WITH_CODE", true);
		return sendMessage(3000001, bundle);
	}

	/**
	 * newPassword is stored under KEY_ACCOUNT, and action under KEY_TYPE as a byte.
	 */
	public boolean requestPasswordReset(String newPassword, byte action) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_ACCOUNT", newPassword);
		bundle.putByte("KEY_TYPE", action);
		return sendMessage(3000017, bundle);
	}

	public boolean requestAccountStatus(byte accountType) {
		Bundle bundle = new Bundle();
		bundle.putByte("KEY_ACCOUNT_TYPE", accountType);
		return sendMessage(3000025, bundle);
	}

	public boolean setPassword(String password) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_PASSWORD", password);
		return sendMessage(3000027, bundle);
	}

	public boolean setAssistInfo(String assistInfo) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_ASSIST", assistInfo);
		return sendMessage(3000019, bundle);
	}

	public boolean bindPhoneNumber(String password, String phoneNumber) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_PASSWORD", password);
		bundle.putString("KEY_PHONE_NUMBER", phoneNumber);
		return sendMessage(3000021, bundle);
	}

	public boolean verifyPhoneNumber(String password, String phoneNumber, String verifyCode) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_PASSWORD", password);
		bundle.putString("KEY_PHONE_NUMBER", phoneNumber);
		bundle.putString("KEY_VERIFY_TEXT", verifyCode);
		return sendMessage(3000023, bundle);
	}

	/**
	 * The list is put in as a Serializable ArrayList, and sendType is stored as a byte.
	 */
	public boolean sendContacts(ArrayList<String> contactList, byte sendType) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_LIST", contactList);
		bundle.putByte("KEY_TYPE", sendType);
		return sendMessage(3000029, bundle);
	}

	/**
	 * Uses the same three keys as sendReadReceipt but code 3000032, with userTel in KEY_SEQ_ID.
	 */
	public boolean sendMessageStatus(int userId, int userTel, long smsId) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", userId);
		bundle.putInt("KEY_SEQ_ID", userTel);
		bundle.putLong("KEY_SMS_ID", smsId);

		return sendMessage(3000032, bundle);
	}

	/**
	 * KEY_ASSIST holds a byte here but a String in setAssistInfo; the codes differ, 2000005 versus
	 * 3000019.
	 */
	public boolean setAssistType(byte assistType) {
		Bundle bundle = new Bundle();
		bundle.putByte("KEY_ASSIST", assistType);
		return sendMessage(2000005, bundle);
	}

	/**
	 * These no-payload requests pass a null bundle, while requestGroupList and the call-list
	 * requests below pass an empty Bundle.
	 */
	public boolean resetTimeBase() {
		return sendMessage(2000004, null);
	}

	public boolean requestServerConfig() {
		return sendMessage(3000045, null);
	}

	public boolean requestVersionCheck() {
		return sendMessage(2000006, null);
	}

    public boolean requestTaskCancel(int userId, int lastMsgId) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_USER_ID", userId);
        bundle.putInt("KEY_TASK_ID", lastMsgId);
        return sendMessage(3000047, bundle);
    }

	public boolean requestTaskChange(int masterId, int time) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", masterId);
		bundle.putInt("KEY_CHANGE_TIME", time);
		return sendMessage(3000049, bundle);
	}

	public boolean requestTaskStatus(int taskId) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_TASK_ID", taskId);
		return sendMessage(3000051, bundle);
	}

	public boolean requestCallType(int userId, int phoneState) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", userId);
		bundle.putInt("KEY_CALL_TYPE", phoneState);
		return sendMessage(2000009, bundle);
	}

	public boolean requestSyncStart() {
		return sendMessage(2000010, null);
	}

	public boolean requestSyncEnd() {
		return sendMessage(2000011, null);
	}

	/**
	 * Values are stored under keys other than their parameter names: classify goes in KEY_SEQ_ID,
	 * accessType in KEY_GROUP_STATE, typeId in KEY_GROUP_CLASSIFY and tags in KEY_JSON.
	 */
	public boolean createGroup(String masterName, String groupName, int classify, String groupIntro, int accessType,
			int typeId, String tags, List<Integer> contactIds) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_USER_NAME", masterName);
		bundle.putString("KEY_GROUP_NAME", groupName);
		bundle.putString("KEY_GROUP_INTRO", groupIntro);
		bundle.putInt("KEY_SEQ_ID", classify);
		bundle.putInt("KEY_GROUP_STATE", accessType);
		bundle.putInt("KEY_GROUP_CLASSIFY", typeId);
		bundle.putString("KEY_JSON", tags);

		// A null list becomes an empty int array, not a missing key. [5, 9] becomes {5, 9}. A null
		// element would throw when unboxed.
		int sentCount = contactIds == null ? 0 : contactIds.size();
		int[] result = new int[sentCount];
		for (int i = 0; i < sentCount; i++) {
			result[i] = contactIds.get(i).intValue();
		}
		bundle.putIntArray("KEY_ARRAY", result);

		return sendMessage(3000059, bundle);
	}

	public boolean dismissGroup(int groupId) {
		// The master's name comes from UserDetailManager and is dereferenced directly. If no
		// detail exists for the master id, a NullPointerException is thrown before anything is
		// sent. inviteGroupMembers, quitGroup and replyGroupJoin do the same lookup.
		int masterId = LoginSession.getInstance().getMasterInfo().getUserId();
		String masterName = UserDetailManager.getInstance().getUserDetail(masterId).getName();

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_GROUP_ID", groupId);
		bundle.putString("KEY_USER_NAME", masterName);
		return sendMessage(3000061, bundle);
	}

	public boolean inviteGroupMembers(long seqId, int groupId, List<Integer> contacts) {
		int masterId = LoginSession.getInstance().getMasterInfo().getUserId();
		String masterName = UserDetailManager.getInstance().getUserDetail(masterId).getName();

		Bundle bundle = new Bundle();
		bundle.putString("KEY_USER_NAME", masterName);
		bundle.putInt("KEY_GROUP_ID", groupId);
		bundle.putLong("KEY_SEQ_ID", seqId);

		// Same null-to-empty conversion as createGroup. The long seqId is stored with putLong.
		int sentCount = contacts == null ? 0 : contacts.size();
		int[] result = new int[sentCount];
		for (int i = 0; i < sentCount; i++) {
			result[i] = contacts.get(i).intValue();
		}
		bundle.putIntArray("KEY_ARRAY", result);
		return sendMessage(3000063, bundle);
	}

	public boolean quitGroup(int groupId) {
		int masterId = LoginSession.getInstance().getMasterInfo().getUserId();
		String masterName = UserDetailManager.getInstance().getUserDetail(masterId).getName();

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_GROUP_ID", groupId);
		bundle.putString("KEY_USER_NAME", masterName);
		return sendMessage(3000065, bundle);
	}

	/**
	 * The members array is put in as given, so a null array goes in as null.
	 */
	public boolean setGroupMembers(int groupId, int[] members) {
		Bundle bundle = new Bundle();
		bundle.putIntArray("KEY_ARRAY", members);
		bundle.putInt("KEY_GROUP_ID", groupId);
		return sendMessage(3000069, bundle);
	}

	public boolean updateGroupInfo(int groupId, String updateJson) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_GROUP_ID", groupId);
		bundle.putString("KEY_GROUP_UPDINFO", updateJson);
		return sendMessage(3000071, bundle);
	}

	public boolean sendGroupMessage(String taskId, PNMessage message) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_TASK_FLAG", taskId);
		bundle.putSerializable("KEY_PN_MESSAGE", message);
		return sendMessage(3000089, bundle);
	}

	/**
	 * Unlike the other senders, this one returns nothing to its caller.
	 */
	public void sendGroupInvite(String taskId, ArrayList<Integer> userIds, int groupId, String inviteMsg) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_TASK_FLAG", taskId);
		bundle.putSerializable("KEY_LIST", userIds);
		bundle.putInt("KEY_GROUP_ID", groupId);
		bundle.putString("KEY_TITLE", inviteMsg);
		sendMessage(3000113, bundle);
	}

	public boolean requestGroupSetting(int groupId, int subFlag) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_GROUP_ID", groupId);
		bundle.putInt("KEY_GROUP_SUBFLAG", subFlag);
		return sendMessage(3000091, bundle);
	}

	public boolean setGroupSetting(int groupId, int setting) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_GROUP_ID", groupId);
		bundle.putInt("KEY_GROUP_SUBFLAG", setting);
		return sendMessage(3000093, bundle);
	}

	public boolean replyGroupJoin(int groupId, int dealResult) {
		int masterId = LoginSession.getInstance().getMasterInfo().getUserId();
		String masterName = UserDetailManager.getInstance().getUserDetail(masterId).getName();

		Bundle bundle = new Bundle();
		bundle.putString("KEY_USER_NAME", masterName);
		bundle.putInt("KEY_GROUP_ID", groupId);
		bundle.putInt("KEY_GROUP_DEALRESULT", dealResult);
		return sendMessage(3000085, bundle);
	}

	/**
	 * inviterName is stored under KEY_PASSWORD, inviterId under KEY_JOIN_REASON and roomId under
	 * KEY_GROUP_ID.
	 */
	public boolean createChatRoom(String userName, int roomId, String roomName, String inviterName, int inviterId,
			int roomType) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_USER_NAME", userName);
		bundle.putInt("KEY_GROUP_ID", roomId);
		bundle.putString("KEY_CHATROOM_NAME", roomName);
		bundle.putString("KEY_PASSWORD", inviterName);
		bundle.putInt("KEY_JOIN_REASON", inviterId);
		bundle.putInt("KEY_GROUP_TYPE", roomType);
		return sendMessage(3000079, bundle);
	}

	public boolean acceptRoomInvite(int invitorId, long seqId, int roomId, int roomType) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", invitorId);
		bundle.putLong("KEY_CHATROOM_ID", seqId);
		bundle.putInt("KEY_GROUP_ID", roomId);
		bundle.putInt("KEY_JOIN_TYPE", roomType);
		return sendMessage(3000081, bundle);
	}

	/**
	 * state is stored under KEY_GROUP_ID, roomName under KEY_PASSWORD and capacity under
	 * KEY_JOIN_REASON.
	 */
	public boolean enterRoom(int roomId, int state, String masterName, String roomName, int capacity,
			int typeId) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_ROOM_ID", roomId);
		bundle.putInt("KEY_GROUP_ID", state);
		bundle.putString("KEY_USER_NAME", masterName);
		bundle.putString("KEY_PASSWORD", roomName);
		bundle.putInt("KEY_JOIN_REASON", capacity);
		bundle.putInt("KEY_GROUP_TYPE", typeId);
		return sendMessage(3000105, bundle);
	}

	public boolean requestGroupList() {
		return sendMessage(3000083, new Bundle());
	}

	public boolean requestRecentCalls() {
		return sendMessage(2000013, new Bundle());
	}

	public boolean requestMissedCalls() {
		return sendMessage(2000014, new Bundle());
	}

	public boolean requestMessageBackup() {
		return sendMessage(2000015, new Bundle());
	}

	public boolean requestStatusSync() {
		return sendMessage(2000019, new Bundle());
	}

	public boolean requestUserAvatar(int userId) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", userId);
		return sendMessage(2000020, bundle);
	}

	/**
	 * setGroupFlag and setRoomFlag build identical bundles and differ only in code, 3000095 versus
	 * 3000134.
	 */
	public boolean setGroupFlag(int groupId, int flag) {
		Bundle b = new Bundle();
		b.putInt("KEY_GROUP_ID", groupId);
		b.putInt("KEY_FLAG", flag);
		return sendMessage(3000095, b);
	}

	public boolean setRoomFlag(int groupId, int flag) {
		Bundle b = new Bundle();
		b.putInt("KEY_GROUP_ID", groupId);
		b.putInt("KEY_FLAG", flag);
		return sendMessage(3000134, b);
	}

	public boolean setUserSeat(int seat) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_SEAT", seat);
		return sendMessage(3000097, b);
	}

	public boolean requestRoomSeats() {
		return sendMessage(3000101, new Bundle());
	}

	public boolean kickOut(int userId) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_ID", userId);
		return sendMessage(3000087, b);
	}

	/**
	 * type 1 puts the member on the room's blacklist, 0 takes them off.
	 */
	public boolean setBlackList(int userId, int type) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_ID", userId);
		b.putInt("KEY_TYPE", type);
		return sendMessage(3000103, b);
	}

	/**
	 * Both counts are cast to short, so values above 32767 wrap. For example, 70000 becomes 70000
	 * - 65536 = 4464.
	 */
	public boolean uploadAlbumIds(int totalCount, int startIndex, int[] pictureIds) {
		Bundle b = new Bundle();
		b.putShort("KEY_TOTAL_COUNT", (short) totalCount);
		b.putShort("KEY_COUNT", (short) startIndex);
		b.putIntArray("KEY_ARRAY", pictureIds);
		return sendMessage(3000107, b);
	}

	/**
	 * The three lists go under KEY_LIST, KEY_ASSIST and the literal key "group_list".
	 */
	public boolean uploadLegacyData(int masterId, ArrayList<OldMessage> messages, ArrayList<OldCallLog> callLog,
			ArrayList<OldGroupMessage> groupMessages) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_ID", masterId);
		b.putSerializable("KEY_LIST", messages);
		b.putSerializable("KEY_ASSIST", callLog);
		b.putSerializable("group_list", groupMessages);
		return sendMessage(2000022, b);
	}

	public boolean setMasterInfo(MasterInfo masterInfo) {
		Bundle b = new Bundle();
		b.putSerializable("KEY_MASTER_INFO", masterInfo);
		return sendMessage(2000023, b);
	}

	public boolean sendGroupJson(int sendType, int userList, String groupJson) {
		Bundle b = new Bundle();
		b.putInt("KEY_GROUP_ID", sendType);
		b.putInt("KEY_TYPE", userList);
		b.putString("KEY_JSON", groupJson);
		return sendMessage(3000115, b);
	}

    /**
     * Both sync calls go through getDataService. When it is not bound they throw RemoteException
     * and start binding, unlike the Messenger senders, which just return false.
     */
    public void requestUserUpdate() throws RemoteException {
        getDataService().save();
    }

    public void requestUserSync() throws RemoteException {
        getDataService().load();
    }

	/**
	 * giftId goes in KEY_SEQ_ID, userId in KEY_TYPE, masterInfo in KEY_CONTENT, giftsInfo in
	 * KEY_LIST and giftKind in KEY_COUNT.
	 */
	public boolean sendFengDouGift(int targetId, int giftId, int giftCount, int userId, String masterInfo,
			String giftsInfo, int giftKind) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_ID", targetId);
		b.putInt("KEY_SEQ_ID", giftId);
		b.putInt("KEY_FENG_DOU", giftCount);
		b.putInt("KEY_TYPE", userId);
		b.putString("KEY_CONTENT", masterInfo);
		b.putString("KEY_LIST", giftsInfo);
		b.putInt("KEY_COUNT", giftKind);
		return sendMessage(3000121, b);
	}

	/**
	 * groupId is stored under KEY_MASTER_ID. grabRedPacket uses the same first three keys without
	 * a deal type.
	 */
	public boolean dealRedPacket(int userId, int groupId, long recordId, int dealType) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_ID", userId);
		b.putInt("KEY_MASTER_ID", groupId);
		b.putLong("KEY_RED_ID", recordId);
		b.putInt("KEY_DEAL_TYPE", dealType);
		return sendMessage(3000119, b);
	}

	public boolean grabRedPacket(int userId, int groupId, long recordId) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_ID", userId);
		b.putInt("KEY_MASTER_ID", groupId);
		b.putLong("KEY_RED_ID", recordId);
		return sendMessage(3000123, b);
	}

    public boolean setUserExtras(int userId, String extras) {
        Bundle b = new Bundle();
        b.putInt("KEY_USER_ID", userId);
        b.putString("KEY_EXTRAS", extras);
        return sendMessage(3000125, b);
    }

	public boolean setUserGender(int userId, int gender, String extras) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_ID", userId);
		b.putInt("KEY_USER_GENDER", gender);
		b.putString("KEY_EXTRAS", extras);
		return sendMessage(3000127, b);
	}

	/**
	 * getValue is sent as KEY_USER_ID and setValue as KEY_EXTRAS.
	 */
	public boolean setUserPrivateExtras(int getValue, String setValue) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_ID", getValue);
		b.putString("KEY_EXTRAS", setValue);
		return sendMessage(3000129, b);
	}

	public boolean inviteContacts(int userId, int roomId, ArrayList<InviteContact> selectContactsList, String extras) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_ID", userId);
		b.putInt("KEY_ROOM_ID", roomId);
		b.putSerializable("KEY_DATA_LIST", selectContactsList);
		b.putString("KEY_EXTRAS", extras);
		return sendMessage(3000132, b);
	}

	/**
	 * getContactsCount goes in KEY_GROUP_ID. selectContactsSize is autoboxed to an Integer and
	 * stored through putSerializable under KEY_STATE.
	 */
	public boolean setRoomState(int userId, int roomId, int getContactsCount, int selectContactsSize, String addContacts) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_ID", userId);
		b.putInt("KEY_ROOM_ID", roomId);
		b.putInt("KEY_GROUP_ID", getContactsCount);
		b.putSerializable("KEY_STATE", selectContactsSize);
		b.putString("KEY_EXTRAS", addContacts);
		return sendMessage(3000135, b);
	}

	public boolean setRoomExtras(int userId, int roomId, String extras) {
		Bundle b = new Bundle();
		b.putInt("KEY_USER_ID", userId);
		b.putInt("KEY_ROOM_ID", roomId);
		b.putString("KEY_EXTRAS", extras);
		return sendMessage(3000137, b);
	}

    /**
     * opContent travels under KEY_PASSWORD alongside the op type and user id.
     */
    public boolean sendOperation(int opType, String opContent, int userId) {
        Bundle b = new Bundle();
        b.putInt("KEY_USER_ID", userId);
        b.putInt("KEY_OP_TYPE", opType);
        b.putString("KEY_PASSWORD", opContent);
        return sendMessage(3000139, b);
    }

}
