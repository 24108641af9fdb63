package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.PriceResponse;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * Shows the gold and the free minutes the user received, each line only when above 0; the
 * notice shows when either line does.
 */
class GoldInfoResponseHandler extends WeakHttpCallback<MyGoldAct, PriceResponse> {
    GoldInfoResponseHandler(MyGoldAct activity, MyGoldAct target) {
        super(target);
    }

    @Override
    protected void handleSuccess(MyGoldAct activity, PriceResponse response) {
        if (activity == null || !response.isSuccess()) {
            return;
        }
        if (response.gold > 0) {
            activity.noticeGoldText.setText(activity.getString(StringResources.huo_de_d_jin_bi, response.gold));
        }
        if (response.duration > 0) {
            activity.noticeDurationText.setText(activity.getString(StringResources.huo_de_le_d_fen_zthsc, response.duration));
        }
        ViewUtils.setVisible(activity.noticeGoldText, response.gold > 0);
        ViewUtils.setVisible(activity.noticeDurationText, response.duration > 0);
        ViewUtils.setVisible(activity.noticeView, response.gold > 0 || response.duration > 0);
    }

    @Override
    protected void handleError(MyGoldAct activity, int errorCode) {
    }
}
