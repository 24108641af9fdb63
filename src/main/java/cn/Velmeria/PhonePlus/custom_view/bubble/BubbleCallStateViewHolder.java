/*
 * Groups the image view and text view of one call-state bubble row with the tip that owns them.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.ImageView;
import android.widget.TextView;

class BubbleCallStateViewHolder {
    ImageView imageView;
    TextView textView;
    final BubbleCallStateTip tip;

    BubbleCallStateViewHolder(BubbleCallStateTip tip) {
        this.tip = tip;
    }
}
