package cn.Velmeria.PhonePlus.Activity.other.search;

import android.support.v7.widget.dt;
import android.widget.TextView;

/**
 * Carries the title built in showResults. It is set after the base call, so it replaces whatever
 * text that call left.
 */
class HeaderSearchAdapter extends SearchAdapter {

    final MessagesSearchResultActivity activity;
    final String title;

    HeaderSearchAdapter(MessagesSearchResultActivity activity, OnResultClickListener listener, String title) {
        super(listener);
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void a(dt holder, int position) {
        super.a(holder, position);
        if (holder.g() == 0) {
            ((TextView)holder.a).setText(title);
        }
    }
}
