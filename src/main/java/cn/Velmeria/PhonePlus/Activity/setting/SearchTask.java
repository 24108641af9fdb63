package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.service.http_handlers.AccountListHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the public accounts by keyword and shows the result on the UI thread.
 */
class SearchTask extends AccountListHandler implements Runnable {
	final PublicAccountSearchAct activity;
	private int errorCode;
	private List<PublicAccountInfo> accounts;

	SearchTask(PublicAccountSearchAct activity, String keyword) {
		super(keyword);
		this.activity = activity;
	}

	@Override
	public void onAccountsLoaded(int errorCode, List<PublicAccountInfo> accounts) {
		this.errorCode = errorCode;
		this.accounts = accounts;
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		activity.dismissLoadingDialog();
		if (errorCode != 0 || accounts == null) {
			activity.showToastById(StringResources.sou_suo_shi_bai);
			if (activity.accounts != null) {
				return;
			}
			accounts = new ArrayList<PublicAccountInfo>();
		}
		activity.accounts = accounts;
		activity.updateResults();
	}
}
