/*
 * Receives the two fetched call accounts and either starts the call with them or reports failure
 * and closes the screen.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.AccountCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.VoIpCallAccountHttpWrapper.VoIpCallAccount;

class CallAccountListener implements AccountCallback {
	final CalllandAct activity;

	CallAccountListener(CalllandAct act) {
		activity = act;
	}

	@Override
	public void onAccountsFetched(VoIpCallAccount xaccount, VoIpCallAccount caccount) {
		// && binds tighter than ||, so one valid account is enough. Both are passed on even if the
		// other is null or invalid.
		if (caccount != null && caccount.isValidate() || xaccount != null && xaccount.isValidate()) {
			activity.requestCall(caccount, xaccount);
		} else {
			activity.showToastById(StringResources.hu_jiao_shi_bai);
			activity.finish();
		}
	}
}
