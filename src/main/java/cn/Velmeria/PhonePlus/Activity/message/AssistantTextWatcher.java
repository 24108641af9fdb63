/*
 * Caps the assistant chat input at 80 characters. After each edit, afterTextChanged reads the
 * input box text, and if it is longer it keeps the first 80 characters, writes them back, moves
 * the cursor to the end and shows a short toast.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;

/**
 * 助手聊天界面输入时的监听接口
 *
 */
class AssistantTextWatcher implements TextWatcher {

    final AssistantMessageDetailAct activity;

    AssistantTextWatcher(AssistantMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = activity.inputBox.getViewHolder().editText.getText().toString();
        // Calling setText here runs this watcher again, and that second pass sees exactly 80
        // characters and stops. For example, 85 pasted characters become 80.
        if (content.length() > 80) {
            content = content.subSequence(0, 80).toString();
            activity.inputBox.getViewHolder().editText.setText(content);
            activity.inputBox.getViewHolder().editText.setSelection(80);
            Toast.makeText(activity, StringResources.ni_zui_duo_zhi_neng_sr, Toast.LENGTH_SHORT).show();
        }
    }
}
