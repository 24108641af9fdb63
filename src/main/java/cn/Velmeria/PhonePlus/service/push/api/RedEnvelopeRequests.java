/*
 * Each method builds a parameter map from Bundle fields for a red-envelope operation and passes it
 * to PushManager.pcpRequest by operation name. It then calls sendRequest with the matching pair.
 * No readiness check is made, and no result is returned.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.push.PushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包相关
 */
public class RedEnvelopeRequests extends ApiBase {
	
	public static void dealRedEnvelope(Bundle msg) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userID", msg.getInt("KEY_USER_ID"));
		params.put("_masterID", msg.getInt("KEY_MASTER_ID"));
		// KEY_RED_ID must be stored as a long. Absent keys read as 0.
		params.put("_redID", msg.getLong("KEY_RED_ID"));
		params.put("_dealType", msg.getInt("KEY_DEAL_TYPE"));
		PushManager.getInstance().pcpRequest("DealRedEnvelope", params);
		sendRequest(3000119, 3000120);
	}

	public static void sendRedEnvelope(Bundle msg) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userID", msg.getInt("KEY_USER_ID"));
		params.put("_seqID", msg.getInt("KEY_SEQ_ID"));
		params.put("_fengdou", msg.getInt("KEY_FENG_DOU"));
		params.put("_type", msg.getInt("KEY_TYPE"));
		params.put("_content", msg.getString("KEY_CONTENT"));

		// rlist and cnt are packed into one JSON string under _jsonData. For example, list "a" and
		// count 3 give {"rlist":"a","cnt":3}. If building it fails, _jsonData is left out but the
		// request is still sent.
		String rlist = msg.getString("KEY_LIST");
		int cnt = msg.getInt("KEY_COUNT");
		JSONObject jSon = new JSONObject();
		try {
			jSon.put("rlist", rlist);
			jSon.put("cnt", cnt);

			params.put("_jsonData", jSon.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PushManager.getInstance().pcpRequest("SendRedEnvelope", params);
		sendRequest(3000121, 3000122);
	}

	public static void getRedEnvelope(Bundle msg) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userID", msg.getInt("KEY_USER_ID"));
		params.put("_masterID", msg.getInt("KEY_MASTER_ID"));
		params.put("_redID", msg.getLong("KEY_RED_ID"));
		PushManager.getInstance().pcpRequest("GetRedEnvelope", params);
		sendRequest(3000123, 3000124);
	}
}
