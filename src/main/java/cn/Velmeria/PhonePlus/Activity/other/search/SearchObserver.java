/*
 * Debounces data changes for SearchActivity. Each change removes any pending SearchRunnable from
 * the main handler and reposts it 500 ms later, so a burst of changes reruns the search once,
 * after the last change.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import cn.Velmeria.PhonePlus.service.HandlerManager;

class SearchObserver extends ContentObserver {

    final SearchActivity activity;

    SearchObserver(SearchActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Handler handler = HandlerManager.getMainHandler();
        handler.removeCallbacks(activity.searchRunnable);
        handler.postDelayed(activity.searchRunnable, 500);
    }
}
