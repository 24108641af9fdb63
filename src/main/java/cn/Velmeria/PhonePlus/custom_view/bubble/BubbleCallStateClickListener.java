/*
 * Places a call when the call-state bubble is tapped, using the id from the tip's message. It acts
 * only when both `isDoubleCanClick` and `isFastRepeatClick` are true.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * 点击通话状态气泡的事件<br>
 * 打电话
 */
class BubbleCallStateClickListener extends ExtendOnClickListener {

    final BubbleCallStateTip tip;

    BubbleCallStateClickListener(BubbleCallStateTip tip) {
        this.tip = tip;
    }

    @Override
    public void onClick(boolean isFastRepeatClick, boolean isDoubleCanClick, boolean isDoubleClick, View v) {
        // A tap with either flag false falls through and does nothing.
        if (isDoubleCanClick && isFastRepeatClick) {
            tip.StartCall(tip.getPnMessage().getIntId());
        }
    }
}
