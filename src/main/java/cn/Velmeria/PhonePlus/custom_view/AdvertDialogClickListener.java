/*
 * Handles a tap on the advert image. When the tap isn't throttled and the advert has a non-blank
 * jump URL, it reports the tap to the server, opens the URL in WebviewBrowserAct and dismisses the
 * dialog.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.WebviewBrowserAct;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.AdsDetailRequest;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class AdvertDialogClickListener extends ExtendOnClickListener {

    final AdvertDialog dialog;

    AdvertDialogClickListener(AdvertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(boolean isFirstClick, boolean inSameClick, boolean shouldThrottle, View v) {
        if (!shouldThrottle && dialog.advert != null && !StringUtils.isBlank(dialog.advert.getJumpUrl())) {
            String advId = dialog.advert.getAdvId();

            AdsDetailRequest advRecordRequest = new AdsDetailRequest(advId);
            // The record request is sent with no result handler, so nothing here reacts to its
            // reply.
            PhonePlusApi.sendRequest(new JsonResultCallback(advRecordRequest, BaseResponse.class, null));

            WebviewBrowserAct.start(dialog.getContext(), dialog.advert.getJumpUrl());
            // dismiss() also clears AdvertDialog.showing.
            dialog.dismiss();
        }
    }
}
