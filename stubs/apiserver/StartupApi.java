// Part of the stand-in for the app's HTTP API servers (see ApiServer): start-up configuration and help pages.
package apiserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class StartupApi {
	static void register() {
		// Start-up configuration (ServerInfoCallback): sent when the app's token is not the
		// catalog's; it holds the page address LangmaMobileAct opens ("url_170").
		ApiServer.Handler config = r -> {
			JSONObject catalog = ApiServer.catalog().getJSONObject("config");
			JSONObject answer = new JSONObject().put("code", 0).put("token", catalog.getInt("token"));
			if (r.getInt("token") != catalog.getInt("token")) {
				answer.put("info", catalog.getJSONObject("info")).put("other_cfg", catalog.getJSONObject("other_cfg"));
			}
			return answer;
		};
		ApiServer.on("/", 2016, config);
		// The same configuration fetched after login (LoginConfigCallback, op 1000).
		ApiServer.on("/", 1000, r -> {
			r.user();
			return config.answer(r);
		});
		// The audio adapter pack (downloadClientPack, 1008): the catalog's pack, as the JSON text
		// AudioChannelModel reads; the start page's token (SplashTokenCallback, 1006) and the
		// market's (GifTokenResponseHandler, 1001): a token equal to the app's means nothing new.
		// A help page (AgreementAct's web page, on pages.example): the catalog's page of the target
		// in the language asked (lang 1 Chinese, 2 English); 404 for a target it doesn't hold.
		ApiServer.on("/", 1003, r -> {
			JSONArray pages = ApiServer.catalog().getJSONArray("help_pages");
			for (int i = 0; i < pages.length(); i++) {
				JSONObject page = pages.getJSONObject(i);
				if (page.getInt("target") == r.getInt("target") && page.getInt("lang") == r.getInt("lang")) {
					return "<html><head><meta charset=\"utf-8\"><title>" + page.getString("title") + "</title></head><body><h1>"
							+ page.getString("title") + "</h1><p>" + page.getString("text") + "</p></body></html>";
				}
			}
			return null;
		});
		ApiServer.on("/download_client_pack.php", 1008, r -> {
			r.user();
			return ApiServer.catalog().getJSONObject("audio_adapter");
		});
		ApiServer.on("/download_client_pack.php", 1006, r -> new JSONObject().put("code", 0)
				.put("token", ApiServer.catalog().getJSONObject("start_page").getInt("token")));
		ApiServer.on("/market_client_pack.php", 1001, r -> new JSONObject().put("code", 0)
				.put("gif", ApiServer.catalog().getJSONObject("market").getLong("gif")));
	}
}
