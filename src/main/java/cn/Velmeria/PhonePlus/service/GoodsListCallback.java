/*
 * Parses a goods list response and reports the list, its unfinished flag and its commit time
 * through onGoodsListLoaded.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class GoodsListCallback implements StringResultCallback {

	final PhonePlusApi owner;
	final String tag;

	GoodsListCallback(final PhonePlusApi owner, final String tag) { this.owner = owner; this.tag = tag; }

	@Override
	public void onResult(String response) {
		int code = PhonePlusApi.toErrorCode(response);
		ArrayList<GoodsInfo> goodsInfoList = new ArrayList<GoodsInfo>();
		// The listener gets -1 and false when the status is not 0, or when parsing throws before
		// these values are set.
		long commitTime = -1;
		boolean isUnfinished = false;
		if (code == 0)
			try {
				JSONObject json = new JSONObject(response);
				// isUnfinished is read first, so a throw inside fillGoodsList still passes the
				// flag that was found while commitTime stays -1.
				isUnfinished = ModelJsonParser.isUnfinished(json);
				commitTime = ModelJsonParser.fillGoodsList(json, goodsInfoList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		// The list is never null; on failure it is empty.
		this.owner.requestListener.onGoodsListLoaded(this.tag, code, isUnfinished, commitTime, goodsInfoList);
	}

}
