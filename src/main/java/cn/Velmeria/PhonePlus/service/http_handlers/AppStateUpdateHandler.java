/*
 * Reports an app's state for a task. The constructor packs op_type 2029, task_id, app_id and state
 * into JSON params, and getParams wraps them under the "json" key. A parsed reply or any error
 * code reaches the subclass through onResult with a code and a task id.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

public abstract class AppStateUpdateHandler extends JsonHttpResponseHandler {

	private cn.Velmeria.PhonePlus.service.http.CommonJsonParams params;
	private String taskId;

	public AppStateUpdateHandler(String taskId,int appId,int state) {
		this.taskId = taskId;
		params = new cn.Velmeria.PhonePlus.service.http.CommonJsonParams();
		try {
			params.put("op_type", 2029);
			// A null taskId is sent as an empty string.
			params.put("task_id", taskId == null ? "" : taskId);
			params.put("app_id", appId);
			params.put("state", state);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getUrl() {
		return "http://api.service.example/";
	}

	@Override
	public HttpPostParams getParams() {
		HttpPostParams postParams = new HttpPostParams();
		postParams.put("json", this.params);
		return postParams;
	}

	@Override
	public void onParsed(JsonElement jo) {
		try {
			Gson gson = new Gson();
			BaseResponse response = gson.fromJson(jo, BaseResponse.class);
			onResult(response.code,response.taskId);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// A malformed reply is routed through onErrorCode with the same parse-failure code
			// used across these handlers.
			onErrorCode(-268435459);
		}
	}

	@Override
	public void onErrorCode(int errorCode) {
		// The error path echoes the taskId given to the constructor, not one from the server.
		onResult(errorCode, taskId);
	}

	public abstract void onResult(int errorCode,String taskId);

}
