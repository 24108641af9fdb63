/*
 * An editor-action listener that always returns false, so the text field keeps its default
 * handling for every IME action.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.KeyEvent;
import android.widget.TextView;

// 编辑框的动作事件，不做处理
class JoinEditorActionListener implements TextView.OnEditorActionListener {

    final ChatroomJoinAct activity;

    JoinEditorActionListener(ChatroomJoinAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

}
