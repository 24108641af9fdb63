/*
 * Dialog button handler that opens the assistant message detail screen using the voice chat's
 * application context, then closes the voice chat screen.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.DialogInterface;

class AssistantClearListener implements DialogInterface.OnClickListener {
    final VoiceChatAct chatAct;

    AssistantClearListener(VoiceChatAct chatAct) {
        this.chatAct = chatAct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AssistantMessageDetailAct.launch(chatAct.getAppContext());
        chatAct.finish();
    }
}
