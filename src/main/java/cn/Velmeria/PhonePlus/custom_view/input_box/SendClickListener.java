/*
 * Click handler that switches away from the face panel to the keyboard, or otherwise opens the
 * extra panel.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.view.View;

import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class SendClickListener implements View.OnClickListener {
    final MessageInputBox box;

    SendClickListener(MessageInputBox box) {
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        // With the face box visible, the click shows the keyboard, resets the panels and requests
        // soft input on the current edit text with no delay.
        if (ViewUtils.isVisible(box.faceBox)) {
            box.showKeyboard();
            this.box.resetPanels();
            DeviceUtil.showSoftInput(this.box.getContext(), box.getViewHolder().editText, 0L);
        } else {
            this.box.showExtraPanel();
        }
        // onShow is sent after either branch when a listener is set.
        if ((this.box.softPadListener != null) && (this.box.softPadListener != null)) {
            this.box.softPadListener.onShow();
        }
    }
}
