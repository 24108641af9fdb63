/*
 * With code 0 and a non-empty list, sends message 2189 and joins the reward descriptions into the
 * activity's reward text. It then shows the reward dialog at once, or only marks it if the
 * activity is paused.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import java.util.ArrayList;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.http_handlers.RewardInfo;

class TabHostNoticeRunnable implements Runnable {
	final TabHostNoticeHandler owner;
	final int code;
	final ArrayList list;

	TabHostNoticeRunnable(TabHostNoticeHandler owner, int code, ArrayList list) {
		this.owner = owner;
		this.code = code;
		this.list = list;
	}

	@Override
	public void run() {
		if (code == 0 && list != null && list.size() > 0) {
			HandlerManager.getInstance().sendEmptyMessage(2189);
			StringBuilder sb = new StringBuilder();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// Example: descriptions a, b and c give a, newline, b, newline, c, with no newline
				// after the last one.
				if (i != size - 1) {
					sb.append(((RewardInfo) list.get(i)).desc).append("\n");
				} else {
					sb.append(((RewardInfo) list.get(i)).desc);
				}
			}
			owner.owner.activity.rewardInfo = sb.toString();
			// While paused the dialog is shown later
			if (owner.owner.activity.isPaused()) {
				owner.owner.activity.showRewardDialog = true;
			} else {
				owner.owner.activity.showRewardDialog();
			}
		}
	}
}
