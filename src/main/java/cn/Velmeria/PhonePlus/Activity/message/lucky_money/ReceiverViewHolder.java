/*
 * Holds the four views of one receiver row, so bindView needs no lookups on each bind.
 */
package cn.Velmeria.PhonePlus.Activity.message.lucky_money;

import android.widget.ImageView;
import android.widget.TextView;

class ReceiverViewHolder {
    final LuckyPersonAdapter adapter;
    ImageView avatar;
    TextView name, time, diamond;

    ReceiverViewHolder(LuckyPersonAdapter adapter) {
        this.adapter = adapter;
    }
}
