/*
 * Groups the left and right layouts, a secondary text view, an image view and a text view of one
 * bubble row.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BubbleViewHolder {
    LinearLayout rightLayout;
    LinearLayout leftLayout;
    TextView secondaryTextView;
    ImageView imageView;
    TextView textView;
}
