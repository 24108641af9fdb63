package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.GoldMonth;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the fee reply: BaseResponse fields plus fee_info as GoldMonth entries, read by
 * FeeInfoHandler.
 */
class FeeInfoResponse extends BaseResponse {

	@SerializedName("fee_info")
	ArrayList<GoldMonth> feeInfo;

	public FeeInfoResponse() {
		super();
	}
}
