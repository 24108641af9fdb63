/*
 * Keeps the send buttons of the normal and traceless rows in step with the typed text. Nothing
 * changes while the face panel is shown. When the box is not recordable, the buttons are enabled
 * only for non-blank text. When it is recordable, the same button shows the send icon for
 * non-blank text and the record icon for blank text.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.text.Editable;
import android.text.TextWatcher;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.utils.StringUtils;

//文本输入框的监听类
class InputTextWatcher implements TextWatcher {
    final MessageInputBox box;

    InputTextWatcher(MessageInputBox box) {
        this.box = box;
    }

    /**
     * Only onTextChanged does any work; the before and after hooks are empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While faceShown is true the buttons keep their last state until a text change arrives
        // with the panel closed.
        if (!this.box.faceShown)
            if (!this.box.recordable) {
                // Both holders are updated together, whichever field was typed in, so both pages
                // show the same state. Example: typing only spaces is blank, so both send buttons
                // are disabled.
                if (!StringUtils.isBlank(s.toString())) {
                    //设置send按钮可用
                    this.box.normalHolder.sendButton.setEnabled(true);
                    this.box.tracelessHolder.sendButton.setEnabled(true);
                } else {
                    //没有输入时发送按钮不可用
                    this.box.normalHolder.sendButton.setEnabled(false);
                    this.box.tracelessHolder.sendButton.setEnabled(false);
                }
            } else {
                // In recordable mode the buttons stay enabled; only the icon tells send from
                // record.
                if (!StringUtils.isBlank(s.toString())) {
                    //发送按钮
                    this.box.normalHolder.sendButton.setImageResource(DrawableResources.input_send);
                    this.box.tracelessHolder.sendButton.setImageResource(DrawableResources.input_send);
                } else {
                    //录音按钮
                    this.box.normalHolder.sendButton.setImageResource(DrawableResources.input_record);
                    this.box.tracelessHolder.sendButton.setImageResource(DrawableResources.input_record);
                }
            }
    }
}
