package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * ContentObserver that triggers a debounced refresh on change.
 * Uses removeCallbacks to coalesce rapid change notifications into a single update.
 */
class ContactsUriObserver extends ContentObserver {
    final ContactsFragment fragment;

    ContactsUriObserver(ContactsFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Three changes 100 ms apart give one refresh, 500 ms after the third.
        fragment.getHandler().removeCallbacks(fragment.refreshRunnable);
        fragment.getHandler().postDelayed(fragment.refreshRunnable, 500L);
    }
}
