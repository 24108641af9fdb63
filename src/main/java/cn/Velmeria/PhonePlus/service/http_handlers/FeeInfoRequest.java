/*
 * Request body for the fee query: type and symbol serialize under those keys, taskId fills
 * BaseRequest's field, and the transient handler is skipped.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

class FeeInfoRequest extends BaseRequest {

	final transient FeeInfoHandler handler;

	@SerializedName("type")
	public int type;
	@SerializedName("symbol")
	public String symbol;

	public FeeInfoRequest(FeeInfoHandler handler, String taskId, int type, String symbol) {
		super("http://api.service.example/", 2024);
		this.handler = handler;
		this.taskId = taskId;
		this.type = type;
		this.symbol = symbol;
	}

}
