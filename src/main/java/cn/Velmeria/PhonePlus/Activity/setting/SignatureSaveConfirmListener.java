/*
 * Dialog confirm handler that sends the signature map prepared before the dialog opened. It goes
 * as JSON through ServiceHelper.setAssistInfo, behind a progress dialog with the signature-saving
 * text.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;

import java.util.Map;

class SignatureSaveConfirmListener implements DialogInterface.OnClickListener {
	final PersonalSignatureEditAct activity;
	/**
	 * The map is stored at construction and serialised as it is when the button is pressed.
	 */
	final Map params;

	SignatureSaveConfirmListener(PersonalSignatureEditAct activity, Map params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.qian_ming_bao_cun_zhong);
		ServiceHelper.getInstance().setAssistInfo(ModelJsonParser.mapToJsonString(params));
	}
}
