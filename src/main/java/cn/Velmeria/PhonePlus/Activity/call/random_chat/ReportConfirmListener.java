/*
 * Confirm handler for reporting the fragment's current matcherId. It shows a progress dialog with
 * ju_bao_zhong, then sends a ReportRequest wrapped in a JsonResultCallback. That callback parses a
 * BaseResponse and passes it to ReportResponseHandler, which shows the outcome through the same
 * activity dialog method.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;

class ReportConfirmListener implements DialogInterface.OnClickListener {
	 final RandomChatFragment fragment;

	ReportConfirmListener(RandomChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RandomChatAct parent = (RandomChatAct) fragment.getActivity();
		parent.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.ju_bao_zhong);
		PhonePlusApi.sendRequest((new JsonResultCallback(new ReportRequest(fragment.matcherId), BaseResponse.class, new ReportResponseHandler(fragment))));
	}
}
