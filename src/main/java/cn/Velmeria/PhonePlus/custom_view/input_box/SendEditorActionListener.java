/*
 * Handles the IME Done action for the normal input: it hides the keyboard and sends when the
 * normal field has text.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.utils.DeviceUtil;

class SendEditorActionListener implements TextView.OnEditorActionListener {
    final MessageInputBox box;

    SendEditorActionListener(MessageInputBox box) {
        this.box = box;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The action is consumed even for blank or
        // whitespace-only text, and then nothing is sent.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //隐藏输入法
            DeviceUtil.hideSoftInput((Activity) this.box.getContext());
            //如果消息内容不为空
            if (!TextUtils.isEmpty(this.box.normalHolder.editText.getText().toString().trim())) {
                // Only normalHolder's text is checked. Trimming makes " hi " pass while a field of
                // spaces does not.
                box.sendMessage();
            }
            // Returning true marks Done as handled; any other action id returns false and is left
            // to the default handling.
            return true;
        }
        return false;
    }
}
