/*
 * Keeps one share cell's icon, title and red dot views, found once in newView and reused by
 * bindView and the click listener.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ShareOptionViewHolder {
    final ShareOptionAdapter adapter;
    ImageView iconView;
    TextView textView;
    View redDotView;

    ShareOptionViewHolder(ShareOptionAdapter adapter) {
        this.adapter = adapter;
    }
}
