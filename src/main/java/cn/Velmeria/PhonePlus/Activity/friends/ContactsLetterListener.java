package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.custom_view.ImageLoadListener;

/**
 * The letter bar of the contacts tab. Its touch start and end are named apart from the
 * fragment's own onStart and onStop.
 */
class ContactsLetterListener implements ImageLoadListener {
    final ContactsFragment activity;

    ContactsLetterListener(ContactsFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String letter) {
        activity.onResult(letter);
    }

    @Override
    public void onStart() {
        activity.onLoadStart();
    }

    @Override
    public void onStop() {
        activity.onLoadStop();
    }
}
