/*
 * Holds a room id, a mode and an enabled flag fixed at construction and passes them unchanged to
 * ChatroomChangAct.start when a dialog button is clicked.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Context;
import android.content.DialogInterface;

/** 点击后打开 ChatroomChangAct */
final class ChatroomChangeClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final int roomId;
    final int mode;
    final boolean enabled;

    ChatroomChangeClickListener(Context context, int roomId, int mode, boolean enabled) {
        this.context = context;
        this.roomId = roomId;
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are not used, so every button that shares this listener
        // opens the same screen.
        ChatroomChangAct.start(context, roomId, mode, enabled);
    }

}
