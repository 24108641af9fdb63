/*
 * Tracks one outgoing call report at a time. report stores the callee and sends a start message.
 * It then posts a VoIpCallRequest, sets the static reporting flag, schedules ResetTask to clear
 * the flag after 60 seconds and saves a call log through CallLogNameFillTask. RequestCallback
 * stores the returned call id as token. resetReporting clears the flag and sends a stop message.
 * retryReport does the same and, when a token exists, sends a CallIdRequest answered by
 * ReleaseCallback. CallLauncher reads isReporting to block new calls while a report is pending.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.CallIdRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.CallIdResponse;
import cn.Velmeria.PhonePlus.service.http_handlers.model.EmptyResponse;
import cn.Velmeria.PhonePlus.service.http_handlers.model.VoIpCallRequest;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class CallReportManager
{
	private static CallReportManager instance = null;

	/**
	 * Static and shared by all callers; it is cleared by resetReporting, clearReporting or the
	 * scheduled ResetTask.
	 */
	private static boolean reporting = false;
	
	String tel;
	String token = "";
	int userId;
	private String name;
	private Runnable resetTask;
	
	private CallReportManager() {}
	
	public static CallReportManager getInstance() {
		if (instance == null)
			instance = new CallReportManager();
		return instance;
	}

	public void report(String appKey, String appSecret, String number, String caller, int friendId, String friendName) {
		tel = number;
		userId = friendId;
		name = friendName;
		
		String phoneNumber = DeviceUtil.getPhoneNumber();
		// pn is sent as the text "pn=" plus the device number with +86 removed, or as an empty
		// string when the device number is blank.
		String pn = "";
		if (!StringUtils.isBlank(phoneNumber)) {
			if (phoneNumber.startsWith("+86")) {
				phoneNumber = phoneNumber.replace("+86", "");
			}
			pn = "pn=" + phoneNumber;
		}
		
		sendGroupStart();
		
		VoIpCallRequest req = new VoIpCallRequest(appKey, appSecret, number, caller, pn);
		JsonResultCallback callback = new JsonResultCallback(req, CallIdResponse.class, new RequestCallback(this, instance));
		PhonePlusApi.sendRequest(callback);
		reporting = true;
		// Any earlier timeout is removed before the new one is posted, so only the latest report's
		// 60,000 ms (one minute) reset is pending.
		HandlerManager.getMainHandler().removeCallbacks(resetTask);
		resetTask = new ResetTask(this);
		HandlerManager.getMainHandler().postDelayed(resetTask, 60000);
		
		// Runs after tel, userId and name are set, because the log and its fill task read them.
		saveCallLog();
	}

	private void sendGroupStart() {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_GROUP_TYPE", 1);
		HandlerManager.getInstance().sendMessage(2135, bundle);
	}
	
	/**
	 * Ends the reporting state first, then releases the server-side call id only if the last
	 * request returned one.
	 */
	public void retryReport() {
		resetReporting();
		if (!StringUtils.isBlank(token)) {
			CallIdRequest req = new CallIdRequest(token);
			JsonResultCallback callback = new JsonResultCallback(req, EmptyResponse.class, new ReleaseCallback(this, instance));
			PhonePlusApi.sendRequest(callback);
		}
	}
	
	final void resetReporting() {
		reporting = false;
		sendGroupStop();
	}
	
	private void sendGroupStop() {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_GROUP_TYPE", 2);
		HandlerManager.getInstance().sendMessage(2128, bundle);
	}
	
	private void saveCallLog() {
		CallLog log = new CallLog();
		log.setUserId(userId);
		log.setName(name);
		log.setDirection(3);
		long serverTime = ServiceHelper.getInstance().getServerTime();
		log.setDate(serverTime);
		log.setTel(tel);
		CallLogNameFillTask task = new CallLogNameFillTask(this, log);
		ThreadPoolManager.getInstance().submitTask(task);
	}
	
	public static boolean isReporting() {
		return reporting;
	}
	
	/**
	 * Clears only the flag; unlike resetReporting it sends no stop message, and the scheduled
	 * ResetTask stays posted.
	 */
	public static void clearReporting() {
		reporting = false;
	}
	
}
