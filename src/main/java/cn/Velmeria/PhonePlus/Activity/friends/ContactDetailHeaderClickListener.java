/*
 * Click handler that opens the contact detail operation menu by passing the tapped view to
 * showOperationMenu.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

class ContactDetailHeaderClickListener implements View.OnClickListener {
    final ContactDetailActivity activity;
    ContactDetailHeaderClickListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOperationMenu(v);
    }
}
