package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.http_handlers.AccountOperationHandler;

/**
 * Subscribes to (type 1) or unsubscribes from (type 0) the public account of the detail screen;
 * on success the screen shows the new state.
 */
class FollowRequest extends AccountOperationHandler implements Runnable {
	final FollowToggleClickListener listener;
	final int type;
	private int errorCode;

	FollowRequest(FollowToggleClickListener listener, int accountId, int type) {
		super(accountId, type);
		this.listener = listener;
		this.type = type;
	}

	@Override
	public void onAccountOperated(int errorCode) {
		this.errorCode = errorCode;
		listener.activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		PublicAccountDetailAct activity = listener.activity;
		activity.dismissLoadingDialog();
		if (errorCode == 0) {
			activity.account.setSubState(type);
			activity.updateViews();
		} else {
			activity.showToastById(StringResources.cao_zuo_shi_bai);
		}
	}
}
