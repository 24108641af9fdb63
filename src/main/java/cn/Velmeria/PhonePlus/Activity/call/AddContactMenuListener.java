package cn.Velmeria.PhonePlus.Activity.call;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.widget.PopupMenu;

import cn.Velmeria.PhonePlus.Activity.ViewIds;

/**
 * The "+" menu of a call record with a number that is not in the phone book: make a new contact
 * or add the number to an existing one. Request code 0 hides the "+" once the editor returns.
 */
class AddContactMenuListener implements PopupMenu.OnMenuItemClickListener {
    final CallRecardDetailAct activity;

    AddContactMenuListener(CallRecardDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        if (item.getItemId() == ViewIds.new_contact) {
            intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        } else if (item.getItemId() == ViewIds.add_contact) {
            intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        } else {
            return false;
        }
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, activity.callLog.getTel());
        activity.startActivityForResult(intent, 0);
        return true;
    }
}
