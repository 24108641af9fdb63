/*
 * Parses a settings JSON string and passes its imd, aqt and cc values, together with the task's
 * type, to UserConfigManager.updateIntimacy.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import org.json.JSONException;
import org.json.JSONObject;

import cn.Velmeria.PhonePlus.service.push.UserConfigManager;

final class SettingsUpdateTask implements Runnable {
	final String json;
	final int type;

	SettingsUpdateTask(String data, int imType) {
		json = data;
		type = imType;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing imd, aqt or cc defaults to 0. Malformed JSON is only logged, and no update
			// is made.
			int imd = jsonObject.optInt("imd", 0);
			long aqt = jsonObject.optLong("aqt", 0);
			int cc = jsonObject.optInt("cc");
			UserConfigManager.getInstance().updateIntimacy(type, imd, aqt, cc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
