package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.LuckyPerson;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the lucky-person reply: BaseResponse fields plus format and data as LuckyPerson
 * entries.
 */
class LuckyPersonResponse extends BaseResponse {

	@SerializedName("format")
	int format;

	@SerializedName("data")
	ArrayList<LuckyPerson> data;

	public LuckyPersonResponse() {
		super();
	}
}
