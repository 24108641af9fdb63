/*
 * Opens the SMS composer addressed to the contact's phone number, with the app's invite message as
 * the body.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.AppConfigManager;

class InviteSmsClick implements View.OnClickListener {

    final PNContact contact;
    final ContactListAdapter owner;

    InviteSmsClick(ContactListAdapter parent, PNContact contact) {
        this.owner = parent;
        this.contact = contact;
    }

    @Override public void onClick(View v) {
        // An smsto: URI with ACTION_SENDTO opens a draft in a messaging app rather than sending
        // the message directly.
        Uri smsToUri = Uri.parse("smsto:" + contact.getPhoneNumber());
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", AppConfigManager.getInstance().getInviteFriendMsg());
        owner.getContext().startActivity(intent);
    }
}
