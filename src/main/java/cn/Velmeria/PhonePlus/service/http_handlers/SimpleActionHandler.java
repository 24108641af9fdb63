/*
 * Parses only the common response fields and calls onSuccess once checkResponse accepts them; the
 * code and the rest of the body are ignored.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public abstract class SimpleActionHandler extends JsonHttpResponseHandler {

	@Override
	public void onParsed(JsonElement rawResponse) {
		Gson gson = new Gson();
		BaseResponse response = gson.fromJson(rawResponse, BaseResponse.class);
		if(checkResponse(response)) {
			onSuccess();
		}
	}

	protected abstract void onSuccess();
}
