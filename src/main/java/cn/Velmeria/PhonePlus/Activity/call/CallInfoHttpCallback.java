/*
 * Handles the reply to the call-info request. On error it closes the screen with a toast; on
 * success it applies the returned label and colour, then starts the call flow or reports the
 * result code.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.TagInfo;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class CallInfoHttpCallback extends WeakHttpCallback<CalllandAct, TagInfo> {
	final CalllandAct activity;

	CallInfoHttpCallback(CalllandAct act, CalllandAct pointer) {
		super(pointer);
		activity = act;
	}

	@Override
	protected void handleError(CalllandAct pointer, int errorCode) {
		if (pointer != null) {
			pointer.dismissLoadingDialog();
			pointer.showToastById(StringResources.hu_jiao_shi_bai);
			pointer.finishActivity(false);
		}
	}

	@Override
	protected void handleSuccess(CalllandAct pointer, TagInfo tag) {
		// A null pointer does nothing, and replies whose requestId differs from the activity's
		// current one are ignored.
		if (pointer != null && pointer.requestId.equals(tag.requestId)) {
			pointer.callStateText.setText(tag.name);

			// Setting the high bits makes the colour fully opaque: "16711680" (0xFF0000) becomes
			// 0xFFFF0000, and a blank colour becomes opaque black 0xFF000000.
			long color = StringUtils.isBlank(tag.color) ? 0 : Long.valueOf(tag.color).longValue();
			color |= 0xFFFFFFFFFF000000l;

			pointer.callBackground.setColor((int) color);
			pointer.callStateText.setVisibility(View.VISIBLE);
			pointer.displayName = tag.name;
			pointer.themeColor = (int) color;
			pointer.dismissLoadingDialog();

			// Only result code 0 starts the call, and mutedOnStart is set before startCallFlow
			// runs.
			if (tag.resultCode == 0) {
				pointer.mutedOnStart = tag.show == TagInfo.STATUS_ON;
				pointer.startCallFlow();
			} else {
				pointer.handleCallError(tag.resultCode);
			}
		}
	}
}
