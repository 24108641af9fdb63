/*
 * Handles a single-app-id request: createRequest builds an AppIdRequest from this handler's appId.
 * Both a parsed reply and an error code end in onResult with one integer code.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public abstract class AppIdRequestHandler extends JsonHttpResponseHandler {
	int appId;
	public AppIdRequestHandler(int appId) {
		this.appId = appId;
	}

	@Override
	public void onParsed(JsonElement jo) {
		// Only the reply's code is read; any other fields are dropped.
		BaseResponse response = new Gson().fromJson(jo, BaseResponse.class);
		onResult(response.code);
	}

	@Override
	public void onErrorCode(int errorCode) {
		onResult(errorCode);
	}

	@Override
	protected BaseRequest createRequest() {
		return new AppIdRequest(this);
	}

	public abstract void onResult(int errorCode);
}
