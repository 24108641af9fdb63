/*
 * Queries call balance for a task. op_type 2006 and task_id go into JSON params, wrapped under the
 * "json" key for the API endpoint. A parsed CallInfoResponse is passed on as balance, cost and two
 * lists, while errors give zeros and nulls.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.CallBalance;
import cn.Velmeria.PhonePlus.model.CallCost;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * 查询余额
 *
 */
public abstract class CallBalanceHandler extends JsonHttpResponseHandler{
	private CommonJsonParams params;
	private String taskId;
	public CallBalanceHandler(String taskId){
		this.taskId = taskId;
		// An exception while filling params is caught and ignored, leaving only the keys put so
		// far.
		try {
			params = new CommonJsonParams();
			params.put("op_type",2006);
			params.put("task_id", taskId);
		} catch (Exception e) {
		}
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
			CallInfoResponse response = gson.fromJson(jo, CallInfoResponse.class);
			// 0 is passed as the error code whenever parsing succeeds, whatever the reply holds.
			onResult(0,taskId,response.balance,response.cost,response.callInfo,response.feeInfo);
		} catch (Exception e) {
			// Any exception lands here and ends in onErrorCode, including a null response
			// dereferenced above.
			onErrorCode(-268435459);
		}
	}

	@Override
	public String getUrl() {
		return "http://api.service.example/";
	}

	@Override
	public void onErrorCode(int errorCode) {
		onResult(errorCode,taskId,0,0,null,null);
	}
	
	public abstract void onResult(int errorCode , String taskId ,int balance ,int cost ,ArrayList<CallBalance> callInfo ,ArrayList<CallCost> feeInfo);



}
