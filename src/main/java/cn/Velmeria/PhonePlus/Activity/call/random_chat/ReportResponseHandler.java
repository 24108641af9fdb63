/*
 * Callback for the report request; it receives the RandomChatFragment given to WeakHttpCallback as
 * its context argument. Both paths do nothing when that fragment is null. Otherwise code 0 shows
 * ju_bao_cheng_gong with the OK icon, while any other code or an error shows ju_bao_shi_bai with
 * the failed icon. Each outcome then calls runDelayedDefault on the activity.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;

 class ReportResponseHandler extends WeakHttpCallback<RandomChatFragment, BaseResponse> {
	public ReportResponseHandler(RandomChatFragment context) {
		super(context);
	}

	@Override
	protected void handleSuccess(RandomChatFragment context, BaseResponse response) {
		if (context != null) {
			if (response.code == 0) {
				RandomChatAct parent = (RandomChatAct) context.getActivity();
				parent.showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.ju_bao_cheng_gong);
				parent.runDelayedDefault();
			} else {
				RandomChatAct parent = (RandomChatAct) context.getActivity();
				parent.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.ju_bao_shi_bai);
				parent.runDelayedDefault();
			}
		}
	}

	@Override
	protected void handleError(RandomChatFragment context, int errorCode) {
		if (context != null) {
			RandomChatAct parent = (RandomChatAct) context.getActivity();
			parent.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.ju_bao_shi_bai);
			parent.runDelayedDefault();
		}
	}
}
