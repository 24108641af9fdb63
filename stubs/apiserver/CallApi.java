// Part of the stand-in for the app's HTTP API servers (see ApiServer): call requests.
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class CallApi {
	/** The VoIP account's password of each user, made on the first request. */
	private static final Map<Integer, String> voipPasswords = new HashMap<>();
	/** Call-back calls going on: call id to caller. */
	private static final Map<String, Integer> calls = new HashMap<>();

	static void register() {
		// Call tag (CallInfoHttpCallback): the tag of the number's first matching prefix in the
		// catalog; the call goes on (result_code 0), not muted.
		ApiServer.Handler tag = r -> {
			r.user();
			String phone = r.get("phone");
			JSONArray tags = ApiServer.catalog().getJSONArray("number_tags");
			JSONObject found = null;
			for (int i = 0; i < tags.length() && found == null; i++) {
				if (phone.startsWith(tags.getJSONObject(i).getString("prefix"))) {
					found = tags.getJSONObject(i);
				}
			}
			return new JSONObject().put("code", 0).put("request_id", r.get("request_id")).put("result_code", found == null ? -1 : 0)
					.put("name", found == null ? "" : found.getString("name")).put("color", found == null ? "" : found.getString("color"))
					.put("show", 0);
		};
		ApiServer.on("/", 1000201, tag);
		ApiServer.on("/", 1000202, tag);
	}

	/** The user's VoIP accounts (AccountResponseCallback): "ytx" and "client". */
	static void putAccounts(int userId, JSONObject answer) throws Exception {
		String password = voipPasswords.computeIfAbsent(userId, id -> UUID.randomUUID().toString().substring(0, 8));
		answer.put("ytx", new JSONObject().put("user_id", "ytx" + userId).put("password", password));
		answer.put("client", new JSONObject().put("user_id", "yzx" + userId).put("password", password));
	}

	/** VoIpCallRequest: the server calls both back; the call id ends it (CallIdRequest). */
	static JSONObject callBack(ApiServer.Request r) throws Exception {
		int userId = r.user();
		if (r.get("number").isEmpty()) {
			return new JSONObject().put("code", -1);
		}
		String callId = UUID.randomUUID().toString();
		calls.put(callId, userId);
		return new JSONObject().put("code", 0).put("call_id", callId);
	}

	static JSONObject release(ApiServer.Request r) throws Exception {
		return new JSONObject().put("code", calls.remove(r.get("call_id")) == null ? -1 : 0);
	}
}
