package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

/** Title-bar "more" button of {@link ContactDetailAct}: opens the edit/delete options. */
class MoreMenuClickListener implements View.OnClickListener {
    final ContactDetailAct activity;

    MoreMenuClickListener(ContactDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOptionsDialog();
    }
}
