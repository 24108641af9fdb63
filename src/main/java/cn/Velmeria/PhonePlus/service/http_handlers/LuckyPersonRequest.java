package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for the lucky-person query: hb_id and symbol serialize under those keys, and the
 * transient handler is skipped by Gson.
 */
class LuckyPersonRequest extends BaseRequest {

	final transient LuckyPersonHandler handler;


	@SerializedName("hb_id")
	public long hbId;
	@SerializedName("symbol")
	public String symbol;


	public LuckyPersonRequest(LuckyPersonHandler handler, long hbId, String symbol) {
		super("http://api.service.example/",2036);
		this.handler = handler;
		this.hbId = hbId;
		this.symbol = symbol;
	}

}
