/*
 * Handles the reply to adding or removing a favorite. When checkResponse accepts it, the stored
 * favorite count is adjusted, message 2181 is sent through HandlerManager, and onSuccess is called
 * last.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public abstract class FavoriteToggleHandler extends JsonHttpResponseHandler {

	private boolean isAdd;

	public FavoriteToggleHandler(boolean isAdd) {
		this.isAdd = isAdd;
	}

	@Override
	public void onParsed(JsonElement rawResponse) {
		Gson gson = new Gson();
		BaseResponse response = gson.fromJson(rawResponse, BaseResponse.class);
		if (checkResponse(response)) {
			// Read-modify-write of the stored count: isAdd adds one, otherwise one is subtracted.
			// A rejected response leaves the count untouched.
			int count = SharedPrefsFactory.getInstance().getSecondaryPrefs().getInt("SDKEY_FAVORITE_COUNT");
			if (isAdd) {
				count++;
			} else {
				count--;
			}

			SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_FAVORITE_COUNT", count);
			HandlerManager.getInstance().sendEmptyMessage(2181);
			
			onSuccess();
		}
	}
	

	protected abstract void onSuccess();

}
