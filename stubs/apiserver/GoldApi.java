// Part of the stand-in for the app's HTTP API servers (see ApiServer): gold, tasks, recharge and the
// op-0 requests of api.service.example.
package apiserver;

import com.ixtetor.jni.PCPJNIInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

final class GoldApi {
	/** "user:task" of each task reward paid, paid once. */
	private static final Set<String> paid = new HashSet<>();

	static void register() {
		// Exchange codes (DescResultCallback): a code the catalog doesn't hold is invalid (-4, as
		// ExchangeCodeAct reads it).
		ApiServer.on("/", 2017, r -> {
			r.user();
			JSONObject codes = ApiServer.catalog().getJSONObject("exchange_codes");
			if (!codes.has(r.get("ex_code"))) {
				return new JSONObject().put("code", -4).put("desc", "");
			}
			return new JSONObject().put("code", 0).put("desc", "");
		});
		// Recharge products (RechargeProductsHandler) from the catalog; an order is not paid.
		ApiServer.on("/", 2030, r -> new JSONObject().put("code", 0).put("product_info", ApiServer.catalog().getJSONArray("products")));
		ApiServer.on("/", 2010, r -> new JSONObject().put("code", -1));
		// A task done (TaskReportRequest): "num" is the task's prize; the task pays it once, to the
		// gold the engine reports.
		ApiServer.on("/", 2040, r -> {
			int userId = r.user();
			JSONArray tasks = ApiServer.catalog().getJSONArray("tasks");
			for (int i = 0; i < tasks.length(); i++) {
				JSONObject task = tasks.getJSONObject(i);
				if (task.getInt("prize") == r.getInt("num") && paid.add(userId + ":" + task.getInt("task_sn"))) {
					return new JSONObject().put("code", 0).put("gold", PCPJNIInterface.addHoney(userId, task.getInt("prize")));
				}
			}
			return new JSONObject().put("code", -1);
		});
		// api.service.example's op-0 requests: told apart by their own fields; those with none
		// (PhoneRequest, RegisterRequest, GoldPriceRequest, CoinInfoRequest, the task list ...) all
		// get the user's state, each reader taking its fields.
		ApiServer.on("/", 0, r -> {
			int userId = r.user();
			if (r.json.has("app_key")) {
				return CallApi.callBack(r);
			}
			if (r.json.has("call_id")) {
				return CallApi.release(r);
			}
			JSONObject catalog = ApiServer.catalog();
			if (r.json.has("ads_type")) {
				JSONArray ads = new JSONArray();
				for (int i = 0; i < catalog.getJSONArray("adverts").length(); i++) {
					JSONObject ad = catalog.getJSONArray("adverts").getJSONObject(i);
					if (ad.getInt("ads_type") == r.getInt("ads_type")) {
						ads.put(ad);
					}
				}
				return new JSONObject().put("code", 0).put("list", ads);
			}
			JSONObject answer = new JSONObject().put("code", 0);
			CallApi.putAccounts(userId, answer);
			JSONArray tasks = new JSONArray();
			for (int i = 0; i < catalog.getJSONArray("tasks").length(); i++) {
				JSONObject task = new JSONObject(catalog.getJSONArray("tasks").getJSONObject(i).toString());
				tasks.put(task.put("state", paid.contains(userId + ":" + task.getInt("task_sn")) ? 1 : 0));
			}
			answer.put("list", tasks);
			answer.put("gold", catalog.getJSONObject("call_price").getInt("gold"));
			answer.put("duration", catalog.getJSONObject("call_price").getInt("duration"));
			return answer;
		});
	}
}
