/*
 * Reports a task_sn state for a task. op_type 2028, task_id, task_sn and state go into JSON
 * params, wrapped under the "json" key. The reply's code and taskId, or an error code with the
 * constructor's taskId, reach onResult.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

public abstract class TaskSnStateHandler extends JsonHttpResponseHandler {

	private cn.Velmeria.PhonePlus.service.http.CommonJsonParams params;
	private String taskId;

	public TaskSnStateHandler(String taskId,int task_sn,int state) {
		this.taskId = taskId;
		params = new cn.Velmeria.PhonePlus.service.http.CommonJsonParams();
		try {
			params.put("op_type", 2028);
			// A null taskId is sent as an empty string.
			params.put("task_id", taskId == null ? "" : taskId);
			params.put("task_sn", task_sn);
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
			// Both values come from the reply, so a nonzero server code is passed through
			// unchanged.
			onResult(response.code,response.taskId);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Only JsonSyntaxException is caught; it is reported with the shared parse-failure
			// code.
			onErrorCode(-268435459);
		}
	}

	@Override
	public void onErrorCode(int errorCode) {
		onResult(errorCode, taskId);
	}

	public abstract void onResult(int errorCode,String taskId);

}
