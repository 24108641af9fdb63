/*
 * A dialog button handler that finishes the activity hosting the given ChatTopFragment, whichever
 * button was pressed.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.DialogInterface;

// 点击后关闭所在的 Activity
class ChatTopDismissListener implements DialogInterface.OnClickListener {

    final ChatTopFragment fragment;

    ChatTopDismissListener(ChatTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }

}
