/*
 * Opens the chatroom bubble activity on click, using the date bubble's context and the position
 * fixed when the listener was built.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.chatroom.ChatroomBubbleAct;

class BubbleChatroomClickListener implements View.OnClickListener {
    final BubbleDate date;
    final int position;

    BubbleChatroomClickListener(BubbleDate date, int position) {
        this.date = date;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChatroomBubbleAct.start(date.getContext(), position);
    }
}
