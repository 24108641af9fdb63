// Part of the stand-in for the app's HTTP API servers (see ApiServer): lucky money, from the
// envelopes the engine stand-in keeps.
package apiserver;

import com.ixtetor.jni.PCPJNIInterface;

import org.json.JSONArray;
import org.json.JSONObject;

final class LuckyMoneyApi {
	/** Openers a 2036 page holds. */
	private static final int PAGE = 20;

	static void register() {
		// Who opened an envelope (LuckyPersonHandler), in the order they opened it, with the gold each
		// got and when; paged: "symbol" is the last opener of the page before ("0" for the first),
		// "finish" "1" while more follow. An envelope the engine doesn't hold: -101, as the engine
		// answers it. Times are shown in the app's default style (format 2).
		ApiServer.on("/", 2036, r -> {
			r.user();
			JSONArray openers = PCPJNIInterface.envelopeOpeners(Long.parseLong(r.get("hb_id").trim()));
			if (openers == null) {
				return new JSONObject().put("code", -101);
			}
			int after = r.getInt("symbol");
			boolean skipping = after != 0;
			JSONArray data = new JSONArray();
			boolean more = false;
			for (int i = 0; i < openers.length(); i++) {
				JSONObject o = openers.getJSONObject(i);
				if (skipping) {
					skipping = o.getInt("uid") != after;
				} else if (data.length() == PAGE) {
					more = true;
					break;
				} else {
					data.put(new JSONObject().put("hb_user_id", o.getInt("uid"))
							.put("name", PCPJNIInterface.property(o.getInt("uid")).optString("name"))
							.put("date", String.valueOf(o.getInt("time"))).put("value", o.getInt("gold")));
				}
			}
			String symbol = data.length() == 0 ? String.valueOf(after) : String.valueOf(data.getJSONObject(data.length() - 1).getInt("hb_user_id"));
			return new JSONObject().put("code", 0).put("format", 2).put("data", data).put("symbol", symbol)
					.put("finish", more ? "1" : "0");
		});
	}
}
