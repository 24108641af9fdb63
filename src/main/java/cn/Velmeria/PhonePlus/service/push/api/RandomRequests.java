/*
 * Each method copies KEY_USER_ID and KEY_EXTRAS from the Bundle, plus KEY_USER_GENDER when
 * entering, into a map keyed by underscore-prefixed names. It passes the map to
 * PushManager.pcpRequest under an operation name and then calls sendRequest with that operation's
 * request/reply pair. No readiness check is made, and nothing is returned.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.push.PushManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 随机交友相关
 */
public class RandomRequests extends ApiBase {
	
	public static void queryRandom(Bundle msg) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userID", msg.getInt("KEY_USER_ID"));
		params.put("_jsonData", msg.getString("KEY_EXTRAS"));
		PushManager.getInstance().pcpRequest("QueryRandom", params);
		sendRequest(3000125, 3000126);
	}

	public static void enterRandom(Bundle msg) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userID", msg.getInt("KEY_USER_ID"));
		params.put("_gender", msg.getInt("KEY_USER_GENDER"));
		params.put("_jsonData", msg.getString("KEY_EXTRAS"));
		PushManager.getInstance().pcpRequest("EnterRandom", params);
		sendRequest(3000127, 3000128);
	}

	public static void exitRandom(Bundle msg) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userID", msg.getInt("KEY_USER_ID"));
		params.put("_jsonData", msg.getString("KEY_EXTRAS"));
		PushManager.getInstance().pcpRequest("ExitRandom", params);
		sendRequest(3000129, 3000130);
	}
}
