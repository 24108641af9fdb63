/*
 * After a zone background download, saves the file path as the zone background in the secondary
 * prefs and posts message 2096.
 */
package cn.Velmeria.PhonePlus.service.upload;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

import org.json.JSONObject;

public class ZoneBackgroundHandler implements ResponseHandler {

	@Override
	public void onProgress(HttpOperation operation, int count) {

	}

	/**
	 * Runs for flag 4099 downloads such as those BackgroundDownloadHandler queues; jsonObj is not
	 * read.
	 */
	@Override
	public void onResponse(HttpOperation operation, int count, JSONObject jsonObj) {
		SharedPrefsFactory.getInstance().getSecondaryPrefs()
				.put("SDKEY_ZONE_BACKGROUND", (Object) operation.getFilePath());
		HandlerManager.getInstance().sendEmptyMessage(2096);
	}

	@Override
	public boolean isPersistent() {
		return false;
	}

}
