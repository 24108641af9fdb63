/*
 * Routes messages from the background service to the app's UI handlers. handleMessage first passes
 * each message to handleLocally, which updates caches, settings, notifications or the process
 * itself for selected codes. When that returns false, the code is looked up in
 * messageCodeToActionMap, and if it is mapped, the same bundle is resent through HandlerManager
 * under the new code. A local case that returns false is therefore still forwarded when its code
 * is mapped, and one that returns true stops there. Call-state messages also drive
 * handleCallStateChange, which keeps lastCallState between messages and hands finished calls to
 * CallLogSaveTask on the thread pool.
 */
package cn.Velmeria.PhonePlus.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.SparseIntArray;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.model.HoneyTask;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.FriendCache;
import cn.Velmeria.PhonePlus.service.GroupInfoManager;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.NotificationHelper;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.SmsReadTracker;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.VoIPCallService;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.dot.MineTipDot;
import cn.Velmeria.PhonePlus.service.dot.TaskListTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;
import cn.Velmeria.PhonePlus.service.hub.BitmapCache;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.hub.MemoryCache;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import com.ixtetor.jni.STRU_FRIEND_ONLINE_INFO;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call-state tracking lives in an instance field, so it only works if every call message reaches
 * the same instance.
 */
public class ServiceMessageHandler implements Handler.Callback
{
	// Maps service message codes to the codes forwarded to the UI handlers
	private static final SparseIntArray messageCodeToActionMap = new SparseIntArray();
	/**
	 * State of the last non-null CallInfo that handleCallStateChange saw, starting at 0. It is
	 * used to detect a change into state 4 and to decide whether a duration is recorded.
	 */
	private int lastCallState = 0;

	static {
		// SparseIntArray.put replaces the value of a key that is already present, so the last put
		// wins: 1000051 ends up mapped to 2193, 1000020 to 2196 and 1000060 to 2229. Some targets
		// also repeat; for example, 2037 comes from both 3000018 and 1000065.
		messageCodeToActionMap.put(3000002, 2001);
		messageCodeToActionMap.put(1000016, 2049);
		messageCodeToActionMap.put(3000006, 2005);
		messageCodeToActionMap.put(3000034, 2006);
		messageCodeToActionMap.put(1000002, 2008);
		messageCodeToActionMap.put(1000003, 2016);
		messageCodeToActionMap.put(1000004, 2017);
		messageCodeToActionMap.put(3000008, 2010);
		messageCodeToActionMap.put(3000036, 2011);
		messageCodeToActionMap.put(3000038, 2012);
		messageCodeToActionMap.put(3000040, 2013);
		messageCodeToActionMap.put(3000044, 2015);
		messageCodeToActionMap.put(1000005, 2018);
		messageCodeToActionMap.put(1000007, 2020);
		messageCodeToActionMap.put(1000008, 2021);
		messageCodeToActionMap.put(1000009, 2022);
		messageCodeToActionMap.put(3000014, 2032);
		messageCodeToActionMap.put(3000016, 2034);
		messageCodeToActionMap.put(3000018, 2037);
		messageCodeToActionMap.put(3000020, 2038);
		messageCodeToActionMap.put(3000022, 2050);
		messageCodeToActionMap.put(3000024, 2051);
		messageCodeToActionMap.put(1000013, 2045);
		messageCodeToActionMap.put(1000014, 2055);
		messageCodeToActionMap.put(3000026, 2057);
		messageCodeToActionMap.put(3000028, 2058);
		messageCodeToActionMap.put(3000030, 2061);
		messageCodeToActionMap.put(3000031, 2065);
		messageCodeToActionMap.put(3000046, 2077);
		messageCodeToActionMap.put(1000021, 2084);
		messageCodeToActionMap.put(1000022, 2086);
		messageCodeToActionMap.put(1000023, 2089);
		messageCodeToActionMap.put(3000048, 2091);
		messageCodeToActionMap.put(3000052, 2092);
		messageCodeToActionMap.put(3000050, 2090);
		messageCodeToActionMap.put(1000024, 2098);
		messageCodeToActionMap.put(3000054, 2099);
		messageCodeToActionMap.put(3000058, 2100);
		messageCodeToActionMap.put(3000060, 2111);
		messageCodeToActionMap.put(3000062, 2112);
		messageCodeToActionMap.put(3000066, 2114);
		messageCodeToActionMap.put(3000068, 2115);
		messageCodeToActionMap.put(3000070, 2116);
		messageCodeToActionMap.put(3000072, 2117);
		messageCodeToActionMap.put(3000074, 2118);
		messageCodeToActionMap.put(3000076, 2119);
		messageCodeToActionMap.put(3000078, 2120);
		messageCodeToActionMap.put(3000092, 2147);
		messageCodeToActionMap.put(3000094, 2148);
		messageCodeToActionMap.put(3000080, 2125);
		messageCodeToActionMap.put(3000082, 2126);
		messageCodeToActionMap.put(3000106, 2127);
		messageCodeToActionMap.put(3000084, 2128);
		messageCodeToActionMap.put(3000098, 2160);
		messageCodeToActionMap.put(3000100, 2161);
		messageCodeToActionMap.put(3000102, 2162);
		messageCodeToActionMap.put(3000104, 2163);
		messageCodeToActionMap.put(1000046, 2164);
		messageCodeToActionMap.put(1000047, 2165);
		messageCodeToActionMap.put(1000030, 2129);
		messageCodeToActionMap.put(1000031, 2130);
		messageCodeToActionMap.put(1000032, 2131);
		messageCodeToActionMap.put(1000033, 2132);
		messageCodeToActionMap.put(1000034, 2133);
		messageCodeToActionMap.put(1000035, 2134);
		messageCodeToActionMap.put(1000036, 2136);
		messageCodeToActionMap.put(1000037, 2135);
		messageCodeToActionMap.put(1000040, 2143);
		messageCodeToActionMap.put(3000086, 2123);
		messageCodeToActionMap.put(3000090, 2124);
		messageCodeToActionMap.put(1000039, 2137);
		messageCodeToActionMap.put(1000028, 2138);
		messageCodeToActionMap.put(3000088, 2141);
		messageCodeToActionMap.put(2000018, 2144);
		messageCodeToActionMap.put(1000041, 2149);
		messageCodeToActionMap.put(1000042, 2151);
		messageCodeToActionMap.put(1000043, 2152);
		messageCodeToActionMap.put(1000044, 2154);
		messageCodeToActionMap.put(1000045, 2155);
		messageCodeToActionMap.put(1000018, 2003);
		messageCodeToActionMap.put(3000096, 2157);
		messageCodeToActionMap.put(3000108, 2176);
		messageCodeToActionMap.put(1000048, 2178);
		messageCodeToActionMap.put(1000049, 9999);
		messageCodeToActionMap.put(1000051, 2191);
		messageCodeToActionMap.put(1000020, 2192);
		messageCodeToActionMap.put(1000051, 2193);
		messageCodeToActionMap.put(3000110, 2194);
		messageCodeToActionMap.put(3000112, 2195);
		messageCodeToActionMap.put(1000020, 2196);
		messageCodeToActionMap.put(1000052, 2197);
		messageCodeToActionMap.put(1000056, 2202);
		messageCodeToActionMap.put(1000058, 2204);
		messageCodeToActionMap.put(1000059, 2207);
		messageCodeToActionMap.put(1000060, 2209);
		messageCodeToActionMap.put(1000061, 2212);
		messageCodeToActionMap.put(1000062, 2213);
		messageCodeToActionMap.put(3000116, 2214);
		messageCodeToActionMap.put(3000118, 2215);
		messageCodeToActionMap.put(1000063, 2217);
		messageCodeToActionMap.put(3000122, 2219);
		messageCodeToActionMap.put(3000120, 2220);
		messageCodeToActionMap.put(3000124, 2221);
		messageCodeToActionMap.put(3000126, 2222);
		messageCodeToActionMap.put(3000128, 2223);
		messageCodeToActionMap.put(3000130, 2224);
		messageCodeToActionMap.put(3000131, 2225);
		messageCodeToActionMap.put(3000133, 2227);
		messageCodeToActionMap.put(1000060, 2229);
		messageCodeToActionMap.put(1000064, 2033);
		messageCodeToActionMap.put(3000136, 2036);
		messageCodeToActionMap.put(1000065, 2037);
		messageCodeToActionMap.put(3000138, 2038);
		messageCodeToActionMap.put(3000140, 2039);
		messageCodeToActionMap.put(3000142, 2234);
	}

	@Override
	public boolean handleMessage(Message message)
	{
		// Local handling runs before any forwarding. A true result means the message is fully
		// handled and skips the map.
		if (handleLocally(message))
			return true;
		// Unmapped codes read as -1. Returning false then lets the Handler's own handleMessage
		// run, as the Handler.Callback contract specifies.
		int action = messageCodeToActionMap.get(message.what, -1);
		if (action < 0)
			return false;
		// The message's own Bundle is passed on, including anything handleLocally put into it.
		HandlerManager.getInstance().sendMessage(action, message.getData());
		return true;
	}

	/**
	 * Returns true when the message is consumed here and false when it should still go through the
	 * code map. Cases that break out of the switch run the honey step after it and then return
	 * false.
	 */
	private boolean handleLocally(Message message)
	{
		Bundle data = message.getData();

		switch (message.what) {
		// The unread indicator is refreshed only when no valid activity is on top. The message
		// then goes out as 2007, which is not in the map.
		case 1000001:
			if (!ActivityStack.getInstance().isTopActivityValid())
				UiStateHelper.notifyUnreadOnXiaomi();
			HandlerManager.getInstance().sendMessage(2007, data);
			return true;
		case 1000007:
			// Cached UserDetail and Friend objects are updated in place with each friend's online
			// and network state. Ids missing from either cache are skipped. Returning false then
			// forwards the message as 2020.
			ArrayList<STRU_FRIEND_ONLINE_INFO> friendsOnlineInfoList = (ArrayList<STRU_FRIEND_ONLINE_INFO>)data.getSerializable("KEY_LIST");
			if ((friendsOnlineInfoList != null) && (!friendsOnlineInfoList.isEmpty()))
			{
				MemoryCache<Integer, UserDetail> userDetailCache = CacheManager.getInstance().getUserDetailCache();
				MemoryCache<Integer, Friend> friendCache = CacheManager.getInstance().getFriendCache();
				for (int i = 0; i < friendsOnlineInfoList.size(); i++)
				{
					STRU_FRIEND_ONLINE_INFO stru_friend_online_info = friendsOnlineInfoList.get(i);

					UserDetail userDetail = userDetailCache.get(Integer.valueOf(stru_friend_online_info._friendID));
					if (userDetail != null) {
						userDetail.setOnlineStatus(stru_friend_online_info._onlineState);
						userDetail.setNetStatus(stru_friend_online_info._netType);
					}

					Friend friend = friendCache.get(Integer.valueOf(stru_friend_online_info._friendID));
					if (friend != null) {
						friend.setOnlineStatus(stru_friend_online_info._onlineState);
						friend.setNetStatus(stru_friend_online_info._netType);
					}

				}

			}

			return false;
		case 1000009:
			// Drops every cached friend, then returns false so the message is forwarded as 2022.
			FriendCache.clearCache();

			return false;
		case 1000011:
			MiPushClient.e(PNApplication.getAppContext());
			HandlerManager.getInstance().sendMessage(2024, data);

			return true;
		case 1000012:
			// A missing KEY_USER_ID reads as -1 and clears the whole user-config cache instead of
			// one entry.
			int userId = data.getInt("KEY_USER_ID", -1);
			if (userId != -1)
				UserConfigManager.getInstance().removeFromCache(userId);
			else {
				UserConfigManager.getInstance().clearCache();
			}
			HandlerManager.getInstance().sendMessage(2030, data);

			return true;
		case 1000016:
			// Reloads the logged-in user's master info from MasterInfoTable. This needs
			// getMasterInfo to be non-null here. The message is then forwarded as 2049.
			MasterInfo masterInfo = MasterInfoTable.queryByUserId(LoginSession.getInstance().getMasterInfo().getUserId());

			LoginSession.getInstance().setMasterInfo(masterInfo);

			return false;
		case 1000017:
			// 2063 is sent first. The traceless timer stops only for a message in state 7 that
			// matches its current play key.
			HandlerManager.getInstance().sendMessage(2063, data);
			PNMessage pnMessage = (PNMessage) data.getSerializable("KEY_PN_MESSAGE");
			if ((pnMessage != null) && (pnMessage.getState() == 7) && (TracelessTimerManager.getInstance().isEqualPlayKey(pnMessage)))
				TracelessTimerManager.getInstance().stop(true);
			return true;
		case 1000018:
			Bundle extras = message.getData();
			int uId = extras.getInt("KEY_USER_ID");
			// A positive user id carries one UserDetail to store. Zero or a negative id means a
			// batch of signature changes in two parallel arrays. For example, ids {5, 8} with
			// signatures {a, b} set user 5 to a and user 8 to b. Arrays of different length, or a
			// missing array, change nothing.
			if (uId > 0) {
				UserDetail userDetail = (UserDetail)extras.getSerializable("KEY_USER_DETAIL");
				if (userDetail != null) {
					MemoryCache<Integer, UserDetail> userDetailCache = CacheManager.getInstance().getUserDetailCache();
					userDetailCache.put(Integer.valueOf(uId), userDetail);
				}
			}
			else {
				int[] uIds = extras.getIntArray("KEY_INT_ARRAY");
				String[] newSignature = extras.getStringArray("KEY_STRING_ARRAY");
				if ((uIds != null) && (newSignature != null) && (uIds.length == newSignature.length)) {
					BitmapCache bitmapCache = CacheManager.getInstance().getBitmapCache();
					MemoryCache<Integer, UserDetail> userDetailCache = CacheManager.getInstance().getUserDetailCache();
					MemoryCache<Integer, Friend> friendCache = CacheManager.getInstance().getFriendCache();
					for (int idx = 0; idx < uIds.length; idx++) {
						int tempId = uIds[idx];
						UserDetail userDetail = userDetailCache.get(Integer.valueOf(tempId));
						if (userDetail != null) {
							userDetail.setSignature(newSignature[idx]);
						}
						Friend friend = friendCache.get(Integer.valueOf(tempId));
						if (friend != null)
							friend.setSignature(newSignature[idx]);
						// Drops the cached bitmap under each user's publish directory path,
						// whether or not either cache held that user.
						bitmapCache.removeByUri(SdCardManager.getPublishDirPath(tempId));
					}
				}
			}

			// Both branches end here, so the message is forwarded as 2003.
			return false;
		case 1000020:
			// Reloads app config, then the message is forwarded as 2196, the later mapping for
			// 1000020.
			AppConfigManager.getInstance().reload();

			return false;
		case 1000023:
		case 3000052:
			HoneyTask honeyTask = (HoneyTask)message.getData().getSerializable("KEY_HONEYTASK");
			// Only task id 1000900 triggers a refresh of the logged-in user's own detail. The
			// break leads to the honey step and then forwarding as 2089 or 2092.
			if ((honeyTask != null) && (honeyTask.getTaskId() == 1000900))
				UserDetailManager.getInstance().requestUserDetail(LoginSession.getInstance().getMasterInfo().getUserId(), 0);
			break;
		case 1000024:
			// A missing or throwing data service counts as not ready.
			boolean isDataServiceSupportedOrReady = false;

			try
			{
				PNDataInterface pnDataServiceInterface = ServiceHelper.getInstance().getDataService();

				if (pnDataServiceInterface != null)
					isDataServiceSupportedOrReady = pnDataServiceInterface.isReady();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// When the data service is not ready and no VoIP call is active, the bundle is read as
			// a call-state update; otherwise a sync end is requested. Either way the message is
			// then forwarded as 2098.
			if ((!isDataServiceSupportedOrReady) && (!VoIPCallService.isCalling())) {
				handleCallStateChange(message, data);
				return false;
			}

			ServiceHelper.getInstance().requestSyncEnd();

			return false;
		case 1000026:
			if (!ActivityStack.getInstance().isTopActivityValid())
				UiStateHelper.notifyUnreadOnXiaomi();
			HandlerManager.getInstance().sendMessage(2121, data);
			return true;
		case 1000053:
			try
			{
				PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
				// Any exception from this check, including one from a null data service, is
				// ignored and leads to the shutdown below. The process survives only if the
				// service reports supported or ready, or a VoIP call is active.
				if ((dataService.isSupported()) || (dataService.isReady()) || (VoIPCallService.isCalling()))
					return true;
			}
			catch (Exception ignored)
			{
			}

			ActivityStack.getInstance().finishAll();
			Process.killProcess(Process.myPid());

			return true;
		case 1000054:
			String assist = message.getData().getString("KEY_ASSIST");
			String json = message.getData().getString("KEY_JSON");
			int taskId = message.getData().getInt("KEY_TASK_ID");
			try
			{
				// Only rate 6 or 7 touches tip dots. Any other rate, or JSON that fails to parse,
				// returns true with nothing sent.
				JSONObject joAssist = new JSONObject(assist);
				JSONObject joJson = new JSONObject(json);
				int rate = joJson.optInt("rate");
				if ((rate != 6) && (rate != 7)) {
					return true;
				}
				// optInt gives 0 for a missing key. So c=3, t=3 adds the task's dot, c=2, t=3
				// removes it, and an object with neither key also counts as complete.
				int completed = joAssist.optInt("c");
				int total = joAssist.optInt("t");
				TaskListTipDot taskListTipDot = TipDot.getTipDotFactory(TaskListTipDot.class);
				if (completed == total)
					taskListTipDot.addTaskTipDot(taskId);
				else {
					taskListTipDot.removeTaskTipDot(taskId);
				}
				taskListTipDot.update();

				// 2200 is sent only after the tip dot has been updated.
				HandlerManager.getInstance().sendMessage(2200, message.getData());
			}
			catch (JSONException e) {
			}

			return true;
		case 1000055:
			// The gold mall dot is set only when a user is logged in, meaning an id above 0.
			if (LoginSession.getInstance().getUserId() > 0) {
				TipDot.getTipDotFactory(MineTipDot.class).setHasGoldMallDot(true);
			}
			return true;
		case 1000057:
			int gId = message.getData().getInt("KEY_GROUP_ID");
			// A missing KEY_GROUP_ID reads as 0. The group info is removed before 2203 is sent.
			GroupInfoManager.getInstance().removeGroupInfo(gId);

			HandlerManager.getInstance().sendMessage(2203, message.getData());

			return true;
		case 1999999:
			// Ends the process at once, without finishing activities as the 1000053 path does.
			Process.killProcess(Process.myPid());

			return true;
		case 3000002:
			// The session type defaults to 0 when KEY_RESULT is absent. Returning false forwards
			// the message as 2001.
			SmsReadTracker.getInstance().loadUserSmsIds();
			UiStateHelper.setSessionType(data.getInt("KEY_RESULT", 0));

			return false;
		case 3000004:
			int result = data.getInt("KEY_RESULT", -1);
			int detailUserId = data.getInt("KEY_USER_ID", 0);
			UserDetail newDetail = null;
			// Cache work runs only for result 0 and a non-zero user id; otherwise newDetail stays
			// null.
			if ((result == 0) && (detailUserId != 0)) {
				try {
					UserDetail oldDetail = CacheManager.getInstance().getUserDetailCache().get(Integer.valueOf(detailUserId));

					newDetail = (UserDetail)data.getSerializable("KEY_USER_DETAIL");

					// When the token differs, or either detail is missing, the user's cached
					// publish bitmaps and directories are dropped before the new detail is cached.
					// Equal tokens keep them.
					if ((oldDetail == null) || (newDetail == null) || (oldDetail.getToken() != newDetail.getToken())) {
						CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getPublishTempDirPath(detailUserId));
						CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getPublishDirPath(detailUserId));
						SdCardManager.deleteUserDirs(detailUserId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (newDetail != null) {
					MemoryCache<Integer, UserDetail> userDetailCache = CacheManager.getInstance().getUserDetailCache();
					userDetailCache.put(Integer.valueOf(detailUserId), newDetail);
				}
			}
			// UserDetailManager is told the outcome for every result, including failures with a
			// null detail, before the UI gets 2002.
			UserDetailManager.getInstance().notifyDetailCallbacks(result, detailUserId, newDetail);

			HandlerManager.getInstance().sendMessage(2002, data);

			return true;
		case 3000010:
			HandlerManager.getInstance().sendMessage(2025, null);

			return true;
		case 3000012:
			// Both values read as 0 when absent.
			UserConfigManager.getInstance().loadUserConfigAsync(data.getInt("KEY_RESULT"), data.getInt("KEY_INTIMACY_ID"));
			return true;
		case 3000031:
		case 3000034:
		case 3000040:
			// Removes the user from the friend and name caches. The message is then forwarded per
			// the map as 2065, 2006 or 2013.
			FriendCache.removeFriend(data.getInt("KEY_USER_ID"));
			NameResolver.removeCachedName(data.getInt("KEY_USER_ID"));

			return false;
		case 3000038:
			// Same invalidation for one user as the case above. The message is then forwarded as
			// 2012.
			int remindInfoUserId = message.getData().getInt("KEY_USER_ID");
			NameResolver.removeCachedName(remindInfoUserId);
			FriendCache.removeFriend(remindInfoUserId);

			return false;
		case 3000042:
			// 2014 is sent before the cache update. A detail is cached under its own user id only
			// when KEY_RESULT is 0, and errors while reading it are ignored.
			HandlerManager.getInstance().sendMessage(2014, data);
			int detailResult = data.getInt("KEY_RESULT", -1);
			if (detailResult == 0) {
				try
				{
					UserDetail userDetail = (UserDetail)data.getSerializable("KEY_USER_DETAIL");
					if (userDetail != null) {
						MemoryCache<Integer, UserDetail> userDetailCache = CacheManager.getInstance().getUserDetailCache();
						userDetailCache.put(Integer.valueOf(userDetail.getUserId()), userDetail);
					}
				}
				catch (Exception e) {
				}

			}

			return true;
		case 3000050:
			// No local work. The break runs the honey step, and then the map forwards the message
			// as 2090.
			break;
		case 3000054:
			// Reuses the result variable declared in the 3000004 case. On success, 2135 is sent
			// only while a current call exists whose type is not 3, and a failing data service
			// counts as no call. The message is also forwarded as 2099.
			result = data.getInt("KEY_RESULT", -1);
			if (result == 0) {
				CallInfo callInfo = null;
				try {
					PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
					callInfo = dataService.getCurrentCall();
				} catch (Exception e) {
				}
				if ((callInfo != null) && (callInfo.getCallType() != 3)) {
					HandlerManager.getInstance().sendEmptyMessage(2135);
				}
			}

			return false;
		case 3000064:
			// The bundle is held by DelayedBundleSender and sent as 2113 two seconds later on the
			// main handler. Returning true keeps it out of the map.
			HandlerManager.getMainHandler().postDelayed(new DelayedBundleSender(data), 2000L);
			return true;
		case 3000084:
			int code = data.getInt("KEY_RESULT");
			// On result 0 an empty 2156 follows three seconds later. The message itself is still
			// forwarded right away as 2128.
			if (code == 0) {
				HandlerManager.getInstance().sendEmptyDelayed(2156, 3000L);
			}
			return false;
		case 3000138:
			// Clears call-log session data for the room. Returning true stops forwarding.
			clearRoomSession(data);
			return true;
		default:
			return false;
		}

		// Honey task results: store the current honey count of the logged-in user
		if ((data.getInt("KEY_RESULT", 0) == 0) && (ActivityStack.getInstance().hasActivities())) {
			// Reached only from the cases that break (1000023, 3000052 and 3000050). A missing
			// KEY_RESULT reads as 0 and counts as success. The count is stored only while an
			// activity exists and a user is logged in.
			UserHoney userHoney = (UserHoney) data.getSerializable("KEY_USERHONEY");
			if ((userHoney != null) && (LoginSession.getInstance().getUserId() > 0)) {
				SharedPrefsProvider.getCurrentUserPrefs().edit().putInt("SDKEY_MY_HONEY_NUM", userHoney.getHoney()).apply();
			}
		}

		return false;
	}

	private void clearRoomSession(Bundle bundle) {
		int result = bundle.getInt("KEY_RESULT");
		int roomId = bundle.getInt("KEY_ROOM_ID");
		// Runs only for a non-zero room id and result 0. resetSessionRecord is called directly, so
		// the database check and update happen on the thread handling this message, not through
		// doInBackground.
		if ((roomId != 0) && (result == 0)) {
			new CallSessionResetTask(roomId).resetSessionRecord(new Void[0]);
		}
	}

	private void handleCallStateChange(Message message, Bundle data) {
		// The class loader must be set before getParcelable so the Bundle can unmarshal the app's
		// CallInfo class.
		data.setClassLoader(CallInfo.class.getClassLoader());
		CallInfo callInfo = (CallInfo) data.getParcelable("KEY_CALL_INFO");
		// With no CallInfo, nothing is shown or saved and lastCallState keeps its old value.
		if (callInfo == null) {
			return;
		}
		byte currentCallState = callInfo.getState();
		switch (currentCallState) {
		case 0:
		case 4:
			NotificationHelper.cancelVoiceChatNotify();
			HandlerManager.getInstance().sendEmptyMessage(2128);
			break;
		case 3:
			if (callInfo.getCallType() != 3) {
				String speakTime = TimeUtils.formatDuration(callInfo.getDuration());
				// Message.getData returns the same Bundle each time, so the later forward as 2098
				// also carries KEY_TIME.
				data.putString("KEY_TIME", speakTime);
				HandlerManager.getInstance().sendMessage(2136, data);
			}
			break;
		case 6:
			NotificationHelper.showVoiceChatNotify(callInfo.getUserId());
			break;
		default:
			break;
		}

		// Save a call log entry once the call has just been released
		if ((lastCallState != currentCallState) && (currentCallState == 4) && (callInfo.getUserId() != 10000) && (callInfo.getCallType() != 3)) {
			// Because a change of state is required, two state-4 messages in a row give only one
			// log. User id 10000 and call type 3 never produce a log.
			CallLog callLog = new CallLog();
			callLog.setUserId(callInfo.getUserId());
			// Direction 1 stays 1, and every other value becomes 0.
			callLog.setDirection(callInfo.getDirection() == 1 ? 1 : 0);
			callLog.setDate(ServiceHelper.getInstance().getServerTime());
			// A duration is set only when the previous state was 3. Integer division by 1000
			// truncates, so 65400 becomes 65. Otherwise the log keeps CallLog's default.
			if (lastCallState == 3)
				callLog.setDuration((int)(callInfo.getDuration() / 1000L));
			// Name lookup and the database insert run off this thread, inside CallLogSaveTask.
			ThreadPoolManager.getInstance().submitTask(new CallLogSaveTask(callLog));
		}

		// Updated after the save check, so the next message is compared against this state.
		lastCallState = currentCallState;
	}
}
