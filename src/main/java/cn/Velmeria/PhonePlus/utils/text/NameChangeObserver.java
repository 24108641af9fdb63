/*
 * Debounces content changes. Each change cancels the pending refresh and reschedules it 800 ms
 * later on the main handler, so a burst of changes yields one refresh.
 */
package cn.Velmeria.PhonePlus.utils.text;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class NameChangeObserver extends ContentObserver {
    NameChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        NameResolver.MAIN_HANDLER.removeCallbacks(NameResolver.REFRESH_TASK);
        NameResolver.MAIN_HANDLER.postDelayed(NameResolver.REFRESH_TASK, 800L);
    }
}
