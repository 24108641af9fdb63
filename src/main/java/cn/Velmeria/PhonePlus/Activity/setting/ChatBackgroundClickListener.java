/*
 * On a non-repeated tap in MessageSetAct, opens the chat background picker through
 * ChatBgSelectAct.startDefault and then records event "102". The network and online flags play no
 * part.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.bg_select.ChatBgSelectAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class ChatBackgroundClickListener extends ExtendOnClickListener {
    final MessageSetAct activity;

    ChatBackgroundClickListener(MessageSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        if (!repeated) {
            ChatBgSelectAct.startDefault(activity.getAppContext());
            PNApplication.recordEvent("102", "聊天背景");
        }
    }
}
