/*
 * Queries monthly data for a task and symbol. op_type 2008, task_id and symbol go into JSON
 * params, wrapped under the "json" key. The reply, decoded as MonthDataResponse, reaches onResult
 * with the server code, symbol and MonthData list.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.MonthData;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * 查询按月数据
 *
 */
public abstract class MonthDataHandler extends JsonHttpResponseHandler{
	private String taskId;
	private CommonJsonParams params;
	public MonthDataHandler(String taskId, String symbol){
		this.taskId = taskId;
		// Any exception while filling params is caught and dropped, leaving the keys already put.
		try {
			params = new CommonJsonParams();
			params.put("op_type",2008);
			params.put("task_id", taskId);
			params.put("symbol", symbol);
		} catch (Exception e) {
		}
	}
	@Override
	public void onParsed(JsonElement jo) {
		try {
			Gson gson = new Gson();
			MonthDataResponse response = gson.fromJson(jo, MonthDataResponse.class);
			onResult(taskId,response.code,response.symbol,response.feeInfo);
		} catch (Exception e) {
			// Any exception, including a null reply, goes to onErrorCode, which passes an empty
			// symbol and a null list.
			onErrorCode(-268435459);
		}
	}

	@Override
	public void onErrorCode(int errorCode) {
		onResult(taskId,errorCode,"",null);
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
	public abstract void onResult(String taskId , int errorCode, String symbol, ArrayList<MonthData> array);
}
