// Part of the stand-in for the app's HTTP API servers (see ApiServer): start-up configuration.
package apiserver;

import org.json.JSONObject;

final class StartupApi {
	static void register() {
		// Start-up configuration (ServerInfoCallback): sent when the app's token is not the
		// catalog's; it holds the page address LangmaMobileAct opens ("url_170").
		ApiServer.on("/", 2016, r -> {
			JSONObject config = ApiServer.catalog().getJSONObject("config");
			JSONObject answer = new JSONObject().put("code", 0).put("token", config.getInt("token"));
			if (r.getInt("token") != config.getInt("token")) {
				answer.put("info", config.getJSONObject("info")).put("other_cfg", config.getJSONObject("other_cfg"));
			}
			return answer;
		});
	}
}
