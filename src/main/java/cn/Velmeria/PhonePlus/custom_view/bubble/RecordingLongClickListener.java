/*
 * Long-press handler that passes the bubble's current message to onItemLongClick and returns that
 * result, which tells Android whether the press was consumed.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

class RecordingLongClickListener implements View.OnLongClickListener {

    final MeetingRecordingBubble bubble;

    RecordingLongClickListener(MeetingRecordingBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public boolean onLongClick(View v) {
        return bubble.onItemLongClick(bubble.mPNMessage);
    }
}
