/*
 * Opens the system screen for inserting a new contact, with the phone field pre-filled from the
 * fragment's searchKeyword. If the launch throws, a toast is shown instead.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;

class AddContactClickListener implements View.OnClickListener {
    
    final CallFragment fragment;
    
    AddContactClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_INSERT, uri);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, fragment.searchKeyword);
        
        // Any exception is caught, for example when no activity handles ACTION_INSERT, so the
        // click cannot crash the fragment.
        try {
            fragment.startActivity(intent);
        } catch (Exception e) {
            fragment.showToast(StringResources.xin_jian_lian_xi_ren_sb);
            e.printStackTrace();
        }
        // The event is recorded outside the try, so it counts every click whether or not the
        // screen opened.
        PNApplication.recordEvent("106", "新建联系人次数");
    }
    
}
