// Part of the stand-in for the app's HTTP API servers (see ApiServer): public accounts (account_client_pack.php)
// and their articles' pages.
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class PublicAccountApi {
	/** The accounts each user subscribed to. */
	private static final Map<Integer, Set<Integer>> subscribed = new HashMap<>();

	static void register() {
		// My accounts (AccountListCallback) and a search by name (AccountListHandler), each with
		// whether the user subscribed ("is_sub").
		ApiServer.on("/account_client_pack.php", 1064, r -> accounts(r.user(), null));
		ApiServer.on("/account_client_pack.php", 1083, r -> accounts(r.user(), r.get("keyword").toLowerCase()));
		// Subscribe (type 1) or cancel (AccountOperationHandler), for an account the catalogue holds.
		ApiServer.on("/account_client_pack.php", 1067, r -> {
			int userId = r.user();
			account(r.getInt("account_id"));
			Set<Integer> mine = subscribed.computeIfAbsent(userId, k -> new HashSet<>());
			if (r.getInt("type") == 1) {
				mine.add(r.getInt("account_id"));
			} else {
				mine.remove(r.getInt("account_id"));
			}
			return new JSONObject().put("code", 0);
		});
		// An account's articles (OsmsListCallback), newer than insert_dt, in one page: "task_id"
		// is the total, "finish" the page size.
		ApiServer.on("/account_client_pack.php", 1066, r -> {
			r.user();
			JSONArray all = ApiServer.catalog().getJSONArray("public_account_articles");
			JSONArray list = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject article = all.getJSONObject(i);
				if (article.getInt("account_id") == r.getInt("account_id") && article.getLong("insert_dt") > r.json.optLong("insert_dt")) {
					list.put(article);
				}
			}
			return new JSONObject().put("code", 0).put("task_id", list.length()).put("finish", list.length()).put("osms_info", list);
		});
		// An article's page (ThreadDetailAct, at the article's osms_url): its title, its text
		// (#main_content) and the share block ThreadDetailBridge reads (#share: the link, "__UID__"
		// for the sharer; #act_id; #share_type: the platforms).
		ApiServer.on("//pages.example", ApiServer.ANY_OP, r -> {
			JSONArray all = ApiServer.catalog().getJSONArray("public_account_articles");
			for (int i = 0; i < all.length(); i++) {
				JSONObject article = all.getJSONObject(i);
				JSONObject page = ApiServer.catalog().getJSONObject("article_pages").optJSONObject(article.getString("osms_id"));
				if (page != null && new java.net.URL(article.getString("osms_url")).getPath().equals(r.path)) {
					return "<html><head><meta charset=\"utf-8\"><title>" + article.getString("osms_title") + "</title></head><body>"
							+ "<input type=\"hidden\" id=\"share\" value=\"" + article.getString("osms_url") + "?from=__UID__\">"
							+ "<input type=\"hidden\" id=\"act_id\" value=\"" + article.getString("osms_id") + "\">"
							+ "<input type=\"hidden\" id=\"share_type\" value=\"" + page.getString("share_type") + "\">"
							+ "<h1>" + article.getString("osms_title") + "</h1><div id=\"main_content\">" + page.getString("text") + "</div></body></html>";
				}
			}
			return null;
		});
		// An article's picture (PhonePlusApi.buildCdnUrl): /2015/<account>/0/<picture>/<time>/0.
		ApiServer.on("//cdn.pasfs.service.example", ApiServer.ANY_OP, r -> r.path.startsWith("/2015/") ? FilesApi.picture(r.path.split("/")[4]) : null);
	}

	private static JSONObject account(int accountId) throws Exception {
		JSONArray all = ApiServer.catalog().getJSONArray("public_accounts");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("account_id") == accountId) {
				return all.getJSONObject(i);
			}
		}
		throw new ApiServer.Refused(-1);
	}

	/** The user's subscribed accounts (keyword null), or those whose name holds the keyword. */
	private static JSONObject accounts(int userId, String keyword) throws Exception {
		JSONArray all = ApiServer.catalog().getJSONArray("public_accounts");
		Set<Integer> mine = subscribed.getOrDefault(userId, new HashSet<>());
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject account = new JSONObject(all.getJSONObject(i).toString());
			boolean sub = mine.contains(account.getInt("account_id"));
			if (keyword == null ? sub : account.getString("account_name").toLowerCase().contains(keyword)) {
				list.put(account.put("is_sub", sub ? 1 : 0));
			}
		}
		return new JSONObject().put("code", 0).put("account_info", list);
	}
}
