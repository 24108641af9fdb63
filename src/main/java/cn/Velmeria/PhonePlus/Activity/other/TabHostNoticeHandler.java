/*
 * Receives the reward list response and passes the code and rewards to the UI thread, but only for
 * the TabHostAct tag; other tags are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import java.util.ArrayList;

import cn.Velmeria.PhonePlus.service.http_handlers.RewardInfo;
import cn.Velmeria.PhonePlus.service.http_handlers.RewardListHandler;

class TabHostNoticeHandler extends RewardListHandler {
	final TabHostInitRunnable owner;

	TabHostNoticeHandler(TabHostInitRunnable owner, String tag) {
		super(tag);
		this.owner = owner;
	}

	@Override
	public void onRewardsLoaded(String tag, int code, ArrayList<RewardInfo> readRewards) {
		if ("TabHostAct".equals(tag)) {
			owner.activity.runOnUiThread(new TabHostNoticeRunnable(this, code, readRewards));
		}
	}
}
