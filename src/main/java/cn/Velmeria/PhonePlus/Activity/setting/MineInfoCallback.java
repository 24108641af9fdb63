/*
 * Shows the balance and phone cost from a successful balance response in MineAct's velmeriaHolder.
 * A null activity, a null holder or an unsuccessful response skips both updates, and errors are
 * ignored.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.BalanceResponse;

class MineInfoCallback extends WeakHttpCallback<MineAct, BalanceResponse> {
    final MineAct activity;

    MineInfoCallback(MineAct activity, MineAct target) {
        super(target);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(MineAct activity, BalanceResponse response) {
        if (activity == null || activity.velmeriaHolder == null || !response.isSuccess()) {
            return;
        }
        activity.velmeriaHolder.showBalance(response.balance);
        activity.velmeriaHolder.showPhoneCost(response.cost);
    }

    @Override
    protected void handleError(MineAct activity, int errorType) {

    }
}
