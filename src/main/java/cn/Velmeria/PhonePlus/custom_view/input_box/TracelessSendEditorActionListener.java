/*
 * Done-action handler for the traceless input; it matches SendEditorActionListener but checks
 * tracelessHolder's text.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.utils.DeviceUtil;

class TracelessSendEditorActionListener implements TextView.OnEditorActionListener {
    final MessageInputBox box;

    TracelessSendEditorActionListener(MessageInputBox box) {
        this.box = box;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Whitespace-only text hides the keyboard and sends
        // nothing.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Casts the box's context to Activity in order to hide the keyboard.
            DeviceUtil.hideSoftInput((Activity) this.box.getContext());
            if (!TextUtils.isEmpty(this.box.tracelessHolder.editText.getText().toString().trim())) {
                this.box.sendMessage();
            }
            // Done is reported as handled even when nothing was sent; other action ids return
            // false.
            return true;
        }
        return false;
    }
}
