/*
 * Fetches fee information for a task. createRequest builds a FeeInfoRequest from the stored
 * taskId, type and symbol. The reply, decoded as FeeInfoResponse, reaches onResult with its code,
 * symbol and GoldMonth list.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.GoldMonth;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * 查询费用信息
 *
 */
public abstract class FeeInfoHandler extends JsonHttpResponseHandler {
	private String symbol;
	private int type;
	private String taskId;

	public FeeInfoHandler(String taskId, String symbol, int type) {
		this.taskId = taskId;
		this.symbol = symbol;
		this.type = type;
	}

	@Override
	public void onParsed(JsonElement jo) {
		try {
			Gson gson = new Gson();
			FeeInfoResponse response = gson.fromJson(jo, FeeInfoResponse.class);
			// The server's code is passed through, so a nonzero code still arrives with whatever
			// list was sent.
			onResult(taskId, response.code, response.symbol, response.feeInfo);
		} catch (Exception e) {
			e.printStackTrace();
			onErrorCode(-268435459);
		}
	}

	@Override
	public void onErrorCode(int errorCode) {
		// Errors give an empty symbol and a null list.
		onResult(taskId, errorCode, "", null);
	}

	@Override
	protected BaseRequest createRequest() {
		return new FeeInfoRequest(this, taskId, type, symbol);
	}

	public abstract void onResult(String taskId, int errorCode, String symbol, ArrayList<GoldMonth> array);
}
