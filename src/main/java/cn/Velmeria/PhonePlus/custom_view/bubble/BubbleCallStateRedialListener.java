/*
 * Redials from the call-state bubble by passing the tip's message id to `StartCall`. It acts only
 * when both `isDoubleCanClick` and `isFastRepeatClick` are true.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * 重拨监听事件
 */
class BubbleCallStateRedialListener extends ExtendOnClickListener {
    final BubbleCallStateTip tip;

    BubbleCallStateRedialListener(BubbleCallStateTip tip) {
        this.tip = tip;
    }

    @Override
    public void onClick(boolean isFastRepeatClick, boolean isDoubleCanClick, boolean isDoubleClick, View v) {
        // With either flag false the click is dropped and no call starts.
        if (isDoubleCanClick && isFastRepeatClick) {
            tip.StartCall(tip.getPnMessage().getIntId());
        }
    }
}
