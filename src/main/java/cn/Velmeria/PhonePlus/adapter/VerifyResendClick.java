/*
 * Sends a friend request again when the add button set by VerifyButtonUpdater for state 0 is
 * tapped, showing a progress dialog before calling addFriend.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class VerifyResendClick implements View.OnClickListener {
    final VerifyButtonUpdater owner;

    VerifyResendClick(VerifyButtonUpdater buttonUpdater) {
        this.owner = buttonUpdater;
    }

    @Override public void onClick(View v) {
        // Requires the adapter's context to be a BaseActivity.
        BaseActivity activity = ((BaseActivity) owner.owner.parent.getContext());
        activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.tian_jia_zhong);
        // The id comes from the loader's contact, not from the NewFriend record.
        ServiceHelper.getInstance().addFriend(owner.owner.contact.getUserId());
    }

}
