/*
 * Turns the public-account list response into PublicAccountInfo objects, saves them through
 * PublicAccountInfoTable and reports them to the owning PhonePlusApi's requestListener. It reads
 * the status straight from the JSON "code" field and does not call toErrorCode.
 */
package cn.Velmeria.PhonePlus.service;

import java.util.ArrayList;

import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.service.data.db.PublicAccountInfoTable;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountListCallback implements StringResultCallback {

	final PhonePlusApi owner;

	AccountListCallback(final PhonePlusApi owner) { this.owner = owner; }

	@Override
	public void onResult(String response) {
		try {
			ArrayList<PublicAccountInfo> listAccount = new ArrayList<PublicAccountInfo>();
			JSONObject result = new JSONObject(response);
			// getJSONArray throws when "account_info" is missing, which sends control to the
			// catch, and the catch reports code -1 with a null list.
			JSONArray accounts = result.getJSONArray("account_info");
			int code = result.optInt("code");
			int count = accounts.length();
			for (int i = 0; i < count; i++) {
				JSONObject account = accounts.getJSONObject(i);
				PublicAccountInfo info = ModelJsonParser.parseAccountInfo(account);
				// Entries that the parser returns as null are skipped, so the list can be shorter
				// than count.
				if (info != null)
					listAccount.add(info);
			}
			// The table is written before the listener is told about the list.
			PublicAccountInfoTable.insertAll(listAccount);
			this.owner.requestListener.onListLoaded("", code, listAccount);
		} catch (JSONException e) {
			this.owner.requestListener.onListLoaded("", -1, null);
			e.printStackTrace();
		}
	}
}
