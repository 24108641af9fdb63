/*
 * Saves the signature without a confirm dialog. The trimmed text is sent under the key signature
 * as JSON through ServiceHelper.setAssistInfo.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;

import java.util.HashMap;
import java.util.Map;

class SignatureSaveClickListener implements View.OnClickListener {
	final PersonalSignatureEditAct activity;

	SignatureSaveClickListener(PersonalSignatureEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Map<String, Object> data = new HashMap<>();
		data.put("signature", activity.editText.getText().toString().trim());
		// A delayed progress dialog is shown. Every click sends, even when the text equals the old
		// value.
		activity.showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, 0);
		ServiceHelper.getInstance().setAssistInfo(ModelJsonParser.mapToJsonString(data));
	}
}
