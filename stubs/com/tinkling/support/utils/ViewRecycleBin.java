// Stand-in for com.tinkling.support.utils.ViewRecycleBin of the vendor's tinkling support library
// (not published): a pool of scrapped views for reuse.
package com.tinkling.support.utils;

import android.view.View;

import java.util.ArrayList;

public class ViewRecycleBin {
    private final ArrayList<View> scrapViews = new ArrayList<View>();

    public void addScrapView(View view) {
        scrapViews.add(view);
    }

    /** Takes a scrapped view out of the pool; null when it is empty. */
    public View getScrapView() {
        int size = scrapViews.size();
        return size > 0 ? scrapViews.remove(size - 1) : null;
    }
}
