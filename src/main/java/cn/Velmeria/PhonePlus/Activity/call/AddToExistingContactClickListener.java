package cn.Velmeria.PhonePlus.Activity.call;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;

/**
 * Adds the searched number to an existing phone-book contact; AddContactClickListener makes a new
 * contact from it.
 */
class AddToExistingContactClickListener implements View.OnClickListener {

    final CallFragment fragment;

    AddToExistingContactClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, fragment.searchKeyword);
        try {
            fragment.startActivity(intent);
        } catch (Exception e) {
            fragment.showToast(StringResources.xin_jian_lian_xi_ren_sb);
            e.printStackTrace();
        }
    }
}
