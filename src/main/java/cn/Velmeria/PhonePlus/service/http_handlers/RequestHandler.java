/*
 * Parses only the common response fields. Once checkResponse accepts them, the server code goes to
 * onResult; rejected responses never reach it.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public abstract class RequestHandler extends JsonHttpResponseHandler {

	@Override
	public void onParsed(JsonElement rawResponse) {
		Gson gson = new Gson();
		BaseResponse response = gson.fromJson(rawResponse, BaseResponse.class);
		
		if(checkResponse(response)) {
			onResult(response.code);
		}
	}

	protected abstract void onResult(int code);
}
