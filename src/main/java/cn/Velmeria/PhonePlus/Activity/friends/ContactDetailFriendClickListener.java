/*
 * Click handler that starts a voice chat from the contact detail screen, unless isSelf is set, in
 * which case it only shows a toast and returns.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class ContactDetailFriendClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;
    ContactDetailFriendClickListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSelf) {
            activity.showToastById(StringResources.bu_neng_he_zi_ji_thlto);
            return;
        }
        activity.startVoiceChat();
    }
}
