/*
 * Loads a page of kind items from the shop endpoint. The constructor packs op_type, is_upd and
 * order_id into JSON params, and getParams wraps them under the "json" key. The reply, decoded as
 * KindListResponse, reaches onResult with the list and a finished flag.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.KindItem;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public abstract class KindListHandler extends JsonHttpResponseHandler {

	public abstract void onResult(int error_code, List<KindItem> data, boolean finish);

	private CommonJsonParams params;

	@Override
	public void onParsed(JsonElement jo) {
		try {
			Gson gson = new Gson();
			KindListResponse response = gson.fromJson(jo, KindListResponse.class);
			// 0 is reported whenever parsing succeeds, whatever code the reply carries.
			onResult(0, response.getKindList(), response.isFinished());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			onErrorCode(-268435459);
		}
	}

	@Override
	public void onErrorCode(int errorCode) {
		// Errors always pass a null list and finished true.
		onResult(errorCode, null, true);
	}

	@Override
	public String getUrl() {
		return "http://shop.service.example/market_client_pack.php";
	}

	@Override
	public HttpPostParams getParams() {
		HttpPostParams postParams = new HttpPostParams();
		postParams.put("json", this.params);
		return postParams;
	}

	public KindListHandler(int op_type, int is_upd, long order_id) {
		params = new CommonJsonParams();
		try {
			params.put("op_type", op_type);
			params.put("is_upd", is_upd);
			params.put("order_id", order_id);
		} catch (Exception e) {
			// A failed put is logged and leaves the keys put so far.
			e.printStackTrace();
		}
	}
}
