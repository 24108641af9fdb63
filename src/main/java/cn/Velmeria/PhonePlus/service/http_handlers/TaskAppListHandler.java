/*
 * Fetches the app list for a task. op_type 2025 and task_id go into JSON params, wrapped under the
 * "json" key. The reply, decoded as AppListResponse, reaches onResult with code 0, the reply's
 * taskId and its app list.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.AppInfo;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * 获取任务的应用列表
 *
 */
public abstract class TaskAppListHandler extends JsonHttpResponseHandler {

	private cn.Velmeria.PhonePlus.service.http.CommonJsonParams params;
	private String taskId;

	public TaskAppListHandler(String taskId) {
		this.taskId = taskId;
		params = new cn.Velmeria.PhonePlus.service.http.CommonJsonParams();
		try {
			params.put("op_type", 2025);
			// A null taskId is sent as an empty string.
			params.put("task_id", taskId == null ? "" : taskId);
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
			AppListResponse response = gson.fromJson(jo, AppListResponse.class);
			// taskId here comes from the reply, while the error path reports the constructor's
			// taskId.
			onResult(0,response.taskId,response.getAppList());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Only JsonSyntaxException is caught; it is reported through onErrorCode.
			onErrorCode(-268435459);
		}
	}

	@Override
	public void onErrorCode(int errorCode) {
		onResult(errorCode, taskId, null);
	}

	public abstract void onResult(int errorCode,String taskId, List<AppInfo> data);

}
