// Part of the stand-in for the app's HTTP API servers (see ApiServer): gold, tasks, download tasks
// and recommended apps, recharge and the op-0 requests of api.service.example.
package apiserver;

import com.ixtetor.jni.PCPJNIInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GoldApi {
	/** The task the engine's taskHoney pays once a day (TaskType.SIGN_IN). */
	private static final int SIGN_IN = 2000101;
	/** "user:task" of each task reward paid, paid once ("user:task:day" for the daily sign-in). */
	private static final Set<String> paid = new HashSet<>();
	/** "user:task" of each task the app reported (op 2028): 1 done, 2 its prize collected. */
	private static final Map<String, Integer> reported = new HashMap<>();
	/** Each user's gold record, oldest first: what was paid or earned, when and for what. */
	private static final Map<Integer, List<JSONObject>> records = new HashMap<>();

	/**
	 * Pays the task's prize to the user's gold and records it, once (the sign-in once a day): the
	 * gold ("bns"), the diamonds ("fdou") and the prize; {} when already paid, null for no such task.
	 * Runs on the engine's thread.
	 */
	public static JSONObject payTask(int userId, int taskSn) throws Exception {
		JSONArray tasks = ApiServer.catalog().getJSONArray("tasks");
		for (int i = 0; i < tasks.length(); i++) {
			JSONObject task = tasks.getJSONObject(i);
			String key = userId + ":" + taskSn + (taskSn == SIGN_IN ? ":" + new SimpleDateFormat("yyyyMMdd").format(new Date()) : "");
			if (task.getInt("task_sn") == taskSn && !paid.add(key)) {
				return new JSONObject();
			}
			if (task.getInt("task_sn") == taskSn) {
				int prize = task.getInt("prize");
				List<JSONObject> record = records.computeIfAbsent(userId, id -> new ArrayList<>());
				record.add(new JSONObject().put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
						.put("type", 1).put("desc", task.getString("task_name")).put("cost", prize).put("from", "task")
						.put("task_sn", taskSn));
				int days = 0;
				for (JSONObject r : record) {
					days += r.getInt("task_sn") == taskSn ? 1 : 0;
				}
				return new JSONObject().put("bns", PCPJNIInterface.addHoney(userId, prize)).put("fdou", PCPJNIInterface.diamonds(userId)).put("cbns", prize)
						.put("days", days).put("desc", task.getString("task_name") + " +" + prize);
			}
		}
		return null;
	}

	/** Pays the task as payTask does, and tells the user's engine of the gold paid, as a request paid over HTTP. */
	private static JSONObject payTaskOverHttp(int userId, int taskSn) throws Exception {
		JSONObject paid = payTask(userId, taskSn);
		if (paid != null && paid.has("bns")) {
			PCPJNIInterface.honeyNotify(userId, taskSn, paid);
		}
		return paid;
	}

	/** The catalog's task of that number, or null. */
	private static JSONObject task(int taskSn) throws Exception {
		JSONArray tasks = ApiServer.catalog().getJSONArray("tasks");
		for (int i = 0; i < tasks.length(); i++) {
			if (tasks.getJSONObject(i).getInt("task_sn") == taskSn) {
				return tasks.getJSONObject(i);
			}
		}
		return null;
	}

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
				JSONObject done = task.getInt("prize") == r.getInt("num") ? payTaskOverHttp(userId, task.getInt("task_sn")) : null;
				if (done != null && done.has("bns")) {
					return new JSONObject().put("code", 0).put("gold", done.getInt("bns"));
				}
			}
			return new JSONObject().put("code", -1);
		});
		// A task's state reported (TaskSnStateHandler: the code and task_id): a task of the catalog is
		// done (state 1), then its prize collected (state 2), which pays it once.
		ApiServer.on("/", 2028, r -> {
			int userId = r.user();
			String key = userId + ":" + r.getInt("task_sn");
			int state = reported.getOrDefault(key, 0);
			if (r.getInt("state") == 1 && state == 0 && task(r.getInt("task_sn")) != null) {
				reported.put(key, 1);
			} else if (r.getInt("state") == 2 && state == 1 && payTaskOverHttp(userId, r.getInt("task_sn")).has("bns")) {
				reported.put(key, 2);
			} else {
				return new JSONObject().put("code", -1).put("task_id", r.get("task_id"));
			}
			return new JSONObject().put("code", 0).put("task_id", r.get("task_id"));
		});
		// The download tasks (TaskAppListHandler: task_id and app_list) from the catalog, with their
		// icons from cdn.files.example/<picture>.
		ApiServer.on("/", 2025, r -> {
			r.user();
			return new JSONObject().put("code", 0).put("task_id", r.get("task_id")).put("app_list", ApiServer.catalog().getJSONArray("task_apps"));
		});
		ApiServer.on("//cdn.files.example", ApiServer.ANY_OP, r -> FilesApi.picture(r.path.substring(1)));
		// A download task's file (downloads.example/<name>): the placeholder package of that name
		// beside the catalog, where the server holds one.
		ApiServer.on("//downloads.example", ApiServer.ANY_OP, r -> FilesApi.picture(r.path.substring(1)));
		// A download task's download reported (AppIdRequest, op 1006): 0 for a task of the catalog.
		ApiServer.on("/apps_client_pack.php", 1006, r -> {
			r.user();
			JSONArray apps = ApiServer.catalog().getJSONArray("task_apps");
			for (int i = 0; i < apps.length(); i++) {
				if (apps.getJSONObject(i).getInt("id") == r.getInt("app_id")) {
					return new JSONObject().put("code", 0);
				}
			}
			return new JSONObject().put("code", -1);
		});
		// The recommended apps (AppRecommendAct, op 1003): the download tasks, by the names the list
		// reads, all on the first page ("finish" 0: no page follows).
		ApiServer.on("/apps_client_pack.php", 1003, r -> {
			r.user();
			JSONArray apps = ApiServer.catalog().getJSONArray("task_apps");
			JSONArray list = new JSONArray();
			for (int i = 0; r.getInt("page") <= 1 && i < apps.length(); i++) {
				JSONObject app = apps.getJSONObject(i);
				list.put(new JSONObject().put("app_id", app.getInt("id")).put("app_name", app.getString("name"))
						.put("app_brief", app.getString("brief")).put("app_icon_url", app.getString("iconurl"))
						.put("app_addr", app.getString("appaddr")));
			}
			return new JSONObject().put("code", 0).put("result", 0).put("list", list).put("finish", "0");
		});
		// Gold records (GoldDetailAct, FeeInfoRequest 2024): the user's record of the asked type (0
		// all), newest first, by month, in one page ("finish": no page follows).
		ApiServer.on("/", 2024, r -> {
			int userId = r.user();
			List<JSONObject> record = records.getOrDefault(userId, new ArrayList<>());
			JSONArray months = new JSONArray();
			for (int i = record.size() - 1; i >= 0; i--) {
				JSONObject item = record.get(i);
				String month = item.getString("time").substring(0, 7);
				if (r.getInt("type") == 0 || item.getInt("type") == r.getInt("type")) {
					if (months.length() == 0 || !months.getJSONObject(months.length() - 1).getString("title").equals(month)) {
						months.put(new JSONObject().put("title", month).put("data", new JSONArray()));
					}
					months.getJSONObject(months.length() - 1).getJSONArray("data").put(item);
				}
			}
			return new JSONObject().put("code", 0).put("symbol", "finish").put("fee_info", months);
		});
		// The gold events (HoneyDetailAct, op 2216): the user's record after commit_dt, newest first.
		ApiServer.on("/", 2216, r -> {
			int userId = r.user();
			List<JSONObject> record = records.getOrDefault(userId, new ArrayList<>());
			JSONArray list = new JSONArray();
			for (int i = record.size() - 1 - r.getInt("commit_dt"); i >= 0; i--) {
				list.put(new JSONObject().put("date", record.get(i).getString("time")).put("event", record.get(i).getString("desc"))
						.put("result", "+" + record.get(i).getInt("cost")));
			}
			return new JSONObject().put("code", 0).put("list", list).put("finish", 1).put("commit_dt", record.size());
		});
		// Call bills by day and month (BillDetailAct, 2007 / 2008): the calls the user paid gold
		// for; this server charges none (the gold record holds only what tasks paid).
		ApiServer.Handler bills = r -> {
			int userId = r.user();
			JSONArray list = new JSONArray();
			for (JSONObject item : records.getOrDefault(userId, new ArrayList<>())) {
				if (item.getString("from").equals("call")) {
					list.put(item);
				}
			}
			return new JSONObject().put("code", 0).put("symbol", "").put("fee_info", list);
		};
		ApiServer.on("/", 2007, bills);
		ApiServer.on("/", 2008, bills);
		// The hub's gold requests (TabHostAct): the balance is the engine's gold, call prices from
		// the catalog (2006); rewards granted outside the tasks: none (2021); props are bought,
		// which this server can't take, so a user holds none (2034).
		ApiServer.on("/", 2006, r -> {
			int userId = r.user();
			JSONObject price = ApiServer.catalog().getJSONObject("call_price");
			return new JSONObject().put("code", 0).put("balance", PCPJNIInterface.addHoney(userId, 0)).put("cost", price.getInt("gold"))
					.put("fee_info", price.getJSONArray("fee_info")).put("call_info", new JSONArray());
		});
		ApiServer.on("/", 2021, r -> {
			r.user();
			return new JSONObject().put("code", 0).put("task_id", r.get("task_id")).put("reward_info", new JSONArray());
		});
		ApiServer.on("/", 2034, r -> {
			r.user();
			return new JSONObject().put("code", 0).put("data", r.getInt("get_type") == 1 ? (Object) 0 : new JSONArray());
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
				String day = task.getInt("task_sn") == SIGN_IN ? ":" + new SimpleDateFormat("yyyyMMdd").format(new Date()) : "";
				String key = userId + ":" + task.getInt("task_sn");
				// A task paid is claimed (2), whoever paid it.
				tasks.put(task.put("state", paid.contains(key + day) ? 2 : reported.getOrDefault(key, 0)));
			}
			answer.put("list", tasks);
			answer.put("gold", catalog.getJSONObject("call_price").getInt("gold"));
			answer.put("duration", catalog.getJSONObject("call_price").getInt("duration"));
			return answer;
		});
	}
}
