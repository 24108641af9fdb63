/*
 * Handles back in the signature editor. A trimmed signature that differs from oldValue goes to
 * confirmSave in a one-entry map under the key signature; otherwise the editor closes.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class SignatureBackClickListener implements View.OnClickListener {
	final PersonalSignatureEditAct activity;

	SignatureBackClickListener(PersonalSignatureEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String value = activity.editText.getText().toString().trim();
		// The comparison uses the trimmed text, so outer spaces typed by the user do not count as
		// a change.
		if (!value.equals(activity.oldValue)) {
			Map saveMap = new HashMap<>();
			saveMap.put("signature", value);
			activity.confirmSave(saveMap);
		} else {
			activity.finish();
		}
	}
}
