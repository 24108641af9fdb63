/*
 * Gson target for the per-day reply: BaseResponse fields plus fee_info as DayData entries, read by
 * SymbolDayDataHandler.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.DayData;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class DayDataResponse extends BaseResponse {

	@SerializedName("fee_info")
	ArrayList<DayData> feeInfo;

	public DayDataResponse() {
		super();
	}
}
