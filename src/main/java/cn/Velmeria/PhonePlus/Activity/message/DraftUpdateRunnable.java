/*
 * Applies a draft that LoadDraftTask loaded, on the main thread. It sets the send type on the
 * input box, then fills the edit text with the emoji-rendered draft and puts the cursor after it.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.custom_view.input_box.MessageInputBox;
import cn.Velmeria.PhonePlus.utils.StringUtils;

// 草稿更新任务
class DraftUpdateRunnable implements Runnable {

    final LoadDraftTask loadTask;
    final MessageInputBox inputBox;
    final boolean sendType;
    final String draft;
    final SingleMessageDetailBaseAct activity;

    DraftUpdateRunnable(LoadDraftTask task, MessageInputBox box, boolean type, String text, SingleMessageDetailBaseAct act) {
        loadTask = task;
        inputBox = box;
        sendType = type;
        draft = text;
        activity = act;
    }

    @Override
    public void run() {
        inputBox.setSendType(sendType);

        // A blank or null draft leaves the current text as it is. A draft of exactly "@" also
        // turns on the box's at-draft mode.
        if (!StringUtils.isBlank(draft)) {
            if ("@".equals(draft)) {
                activity.inputBox.setDraftAt(true);
            }
            activity.inputBox.getViewHolder().editText.setText(StringUtils.buildEmojiText(draft, false));
            activity.inputBox.getViewHolder().editText.setSelection(draft.length());
        }
    }
}
