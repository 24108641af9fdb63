package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.CoinInfoResponse;

/**
 * The coin-info reply carries only the common result fields, so there is nothing to show.
 */
class GoldStatusResponseHandler extends WeakHttpCallback<MyGoldAct, CoinInfoResponse> {

    GoldStatusResponseHandler(MyGoldAct target) {
        super(target);
    }

    @Override
    protected void handleSuccess(MyGoldAct activity, CoinInfoResponse response) {
    }

    @Override
    protected void handleError(MyGoldAct activity, int errorCode) {
    }
}
