package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.MonthData;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the monthly reply: BaseResponse fields plus fee_info as MonthData entries, read
 * by MonthDataHandler.
 */
class MonthDataResponse extends BaseResponse{

	@SerializedName("fee_info")
	ArrayList<MonthData> feeInfo;

	public MonthDataResponse() {
		super();
	}

}
