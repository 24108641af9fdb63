/*
 * Forwards a long press to the bubble's `onItemLongClick` with the current message.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.model.PNMessage;

class BubbleLongClickListener implements View.OnLongClickListener {
    final BubbleBase bubble;
    /**
     * Not final; the value present at press time is passed on, so it is null if never set.
     */
    PNMessage message;

    BubbleLongClickListener(BubbleBase base) {
        this.bubble = base;
    }

    @Override
    public boolean onLongClick(View v) {
        return bubble.onItemLongClick(v, message);
    }
}
