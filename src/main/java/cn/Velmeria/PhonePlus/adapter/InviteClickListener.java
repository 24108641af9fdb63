/*
 * Handles a click on a row's add button by showing a progress dialog with
 * StringResources.tian_jia_zhong on the adapter's context. It then asks ServiceHelper to add the
 * contact's user id as a friend.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class InviteClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    final PNContact contact;

    InviteClickListener(ContactListAdapter adapter, PNContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    /**
     * The adapter's context must be a BaseActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((BaseActivity) adapter.getContext()).showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.tian_jia_zhong);
        ServiceHelper.getInstance().addFriend(contact.getUserId());
    }
}
