/*
 * Click handler that opens the single-conversation message screen for the contact's userId, or
 * shows a toast instead when isSelf is set.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;

class ContactDetailMessageClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;

    ContactDetailMessageClickListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSelf) {
            activity.showToastById(StringResources.bu_neng_he_zi_ji_thlto);
        } else {
            SingleMessageDetailAct.start(activity.getAppContext(), activity.userId);
        }
    }
}
