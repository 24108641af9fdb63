/*
 * Resends the current message through the bubble when a qualifying click arrives.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.PNMessage;

class BubbleResendClickListener extends ExtendOnClickListener {
    final BubbleBase bubble;
    /**
     * Set after construction; the value at click time is what gets resent.
     */
    PNMessage message;

    BubbleResendClickListener(BubbleBase base) {
        this.bubble = base;
    }

    @Override
    public void onClick(boolean canClick, boolean isDbClick, boolean isRightClick, View v) {
        // All three conditions must hold: not a right click, `canClick` true and `isDbClick` true.
        if (!isRightClick && canClick && isDbClick)
            bubble.resend(message);
    }
}
