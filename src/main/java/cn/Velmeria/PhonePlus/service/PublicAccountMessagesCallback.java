/*
 * Groups public-account messages from the response by account and insert time, keeps the groups
 * that have a last message set, sorts them with LatestSmsComparator and reports them through
 * onAbListLoaded. Along the way it tracks the largest insert time seen and stores it in the
 * secondary prefs.
 */
package cn.Velmeria.PhonePlus.service;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.Velmeria.PhonePlus.model.PublicAccountMsg;
import cn.Velmeria.PhonePlus.model.PublicAccountMsgList;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PublicAccountMessagesCallback implements StringResultCallback {
	final PhonePlusApi owner;

	PublicAccountMessagesCallback(final PhonePlusApi owner) { this.owner = owner; }

	@Override
	@SuppressLint("UseSparseArrays")
	public void onResult(String response) {
		try {
			Map<String, PublicAccountMsgList> lists = new HashMap<String, PublicAccountMsgList>();
			ArrayList<PublicAccountMsgList> data = new ArrayList<PublicAccountMsgList>();

			// Starting from the stored value means the saved maximum never goes down: with 100
			// stored and messages at 90 and 120, 120 is written; with only 90, 100 is written
			// back.
			long maxTime = SharedPrefsFactory.getInstance().getSecondaryPrefs().getLong("SDKEY_LAST_PUBLIC_ACCOUNT_MSG_MAX_TIME", 0L);

			JSONObject result = new JSONObject(response);
			JSONArray accounts = result.getJSONArray("account_info");
			int code = result.optInt("code");
			int count = accounts.length();

			for (int i = 0; i < count; i++) {
				JSONObject account = accounts.getJSONObject(i);
				int accountId = account.optInt("account_id");
				// getInt and getJSONArray throw when "unread" or "osms_info" is missing, which
				// aborts the whole response; the catch only prints, so the listener is not called
				// in that case.
				int cnt = account.getInt("unread");
				JSONArray messages = account.getJSONArray("osms_info");
				for (int j = 0; j < messages.length(); j++) {
					JSONObject msgObj = messages.getJSONObject(j);
					PublicAccountMsg msg = ModelJsonParser.parseOsmsInfo(msgObj);
					if (msg == null)
						continue;
					long time = msg.getInsertDt();
					maxTime = Math.max(time, maxTime);
					String key = accountId + ":" + time;
					// messages of one account sharing the same time are grouped into one list
					if (lists.get(key) != null) {
						// Lists are keyed by account and time, so messages from different accounts
						// with the same time stay in separate lists.
						PublicAccountMsgList info = (PublicAccountMsgList)lists.get(key);
						// Top messages go in as the shown one; every other message as ordinary.
						if (msg.getTop() == 1)
							info.setLastMsg(msg);
						else
							info.addMsg(msg);
					} else {
						PublicAccountMsgList info = new PublicAccountMsgList();
						info.setAccountId(accountId);
						if (msg.getTop() == 1)
							info.setLastMsg(msg);
						else
							info.addMsg(msg);
						// The unread count is the account's total and is set once when the group
						// is created, so every group of one account carries the same count.
						info.setUnreadCount(cnt);
						lists.put(key, info);
					}
				}
			}
			// Written before filtering, so the value also counts messages from groups that are
			// dropped below.
			SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_LAST_PUBLIC_ACCOUNT_MSG_MAX_TIME", Long.valueOf(maxTime));
			for (Map.Entry entry : lists.entrySet()) {
				PublicAccountMsgList list = (PublicAccountMsgList)entry.getValue();
				// Groups whose getLastMsg is still null are left out of the report.
				if (list.getLastMsg() != null)
					data.add(list);
			}
			// HashMap order is arbitrary, so this sort is the only thing that fixes the order the
			// listener sees.
			Collections.sort(data, new LatestSmsComparator(owner));
			this.owner.requestListener.onAbListLoaded("", code, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
