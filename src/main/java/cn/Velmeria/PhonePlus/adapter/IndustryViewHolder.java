/*
 * Wraps one industry grid cell: type 0 is a header, 1 is an item, and any other type is a "more"
 * cell holding only an image. Only types 0 and 1 get textView, so setText and setHighlighted skip
 * type 2.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;

public class IndustryViewHolder {
    TextView textView;
    ImageView imageView;
    int viewType;

    public IndustryViewHolder(View convertView, int viewType) {
        if (viewType == 1)
            textView = (TextView) convertView.findViewById(ViewIds.industry_content);
        else if (viewType == 0)
            textView = (TextView) convertView.findViewById(ViewIds.industry_head);
        else
            imageView = (ImageView) convertView.findViewById(ViewIds.more);
        // Kept so IndustryGridAdapter can tell whether a recycled view matches the layout it
        // needs.
        this.viewType = viewType;
    }

    public void setText(String text) {
        if (this.viewType != 2) {
            textView.setText(text);
        }
    }

    public void setHighlighted(boolean highlight) {
        if (this.viewType != 2)
            textView.setActivated(highlight);
    }
}
