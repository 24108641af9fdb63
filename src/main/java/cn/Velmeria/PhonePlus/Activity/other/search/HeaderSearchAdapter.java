/*
 * Extends the search adapter so that, after the normal binding, any row of view type 0 also shows
 * the fixed title given to the constructor, used as the header above a conversation's message
 * matches.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

class HeaderSearchAdapter extends SearchAdapter {

    final MessagesSearchResultActivity activity;
    final String title;

    HeaderSearchAdapter(MessagesSearchResultActivity activity, OnResultClickListener listener, String title) {
        super(listener);
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == 0) {
            ((TextView)holder.itemView).setText(title);
        }
    }
}
