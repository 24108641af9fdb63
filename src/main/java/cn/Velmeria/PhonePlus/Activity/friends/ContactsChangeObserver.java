package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * ContentObserver that debounces rapid change notifications by reposting
 * the fragment's delayed runnable.
 */
class ContactsChangeObserver extends ContentObserver {
    final ContactsFragment fragment;

    ContactsChangeObserver(ContactsFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Removing first means a burst of changes runs hideLetterRunnable once, 800 ms after the
        // last change.
        fragment.getHandler().removeCallbacks(fragment.hideLetterRunnable);
        fragment.getHandler().postDelayed(fragment.hideLetterRunnable, 800L);
    }
}
