/*
 * Each click calls ServiceHelper.requestSyncEnd once, and nothing in the activity changes here.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class RefreshClickListener implements View.OnClickListener {

    final SingleMessageDetailAct activity;

    RefreshClickListener(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        ServiceHelper.getInstance().requestSyncEnd();
    }
}
