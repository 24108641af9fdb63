/*
 * Parses a goods response with the shared list filler and reports only its first item, or null,
 * through onGoodsInfoLoaded.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class GoodsDetailCallback implements StringResultCallback {
	final PhonePlusApi owner;
	final String tag;

	GoodsDetailCallback(PhonePlusApi owner, String tag) { this.owner = owner; this.tag = tag; }

	@Override
	public void onResult(String response) {
		// The reported code comes from toErrorCode alone and getResultCode is not consulted, so a
		// parse failure still reports 0 with a null item.
		int code = PhonePlusApi.toErrorCode(response);
		ArrayList<GoodsInfo> goodsInfoList = new ArrayList<GoodsInfo>();
		if (code == 0)
			try {
				JSONObject json = new JSONObject(response);
				ModelJsonParser.fillGoodsList(json, goodsInfoList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		// An empty list is reported as null, whether it comes from an error status or from a parse
		// that failed or found nothing.
		this.owner.requestListener.onGoodsInfoLoaded(this.tag, code, goodsInfoList.isEmpty() ? null : goodsInfoList.get(0));
	}
}
