package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * A received chatroom invite: shows the invite text the handler put in the message content.
 * Invites only arrive, so only the left side is filled.
 */
public class ChatroomInviteBubble extends BubbleBase {

    private TextView mTipView;

    public ChatroomInviteBubble(Context context, BubbleStyle style) {
        super(context, style);
        View view = View.inflate(context, LayoutIds.bubble_chatroom_invite, mBubbleLeft.content);
        mTipView = (TextView) ViewUtils.findView(view, ViewIds.invite_tip);
        mBubbleLeft.content.setOnClickListener(new ChatroomInviteClickListener(this));
    }

    @Override
    protected void onLeftViewRefresh(View view, PNMessage pnMessage) {
        super.onLeftViewRefresh(view, pnMessage);
        mTipView.setText(pnMessage.getContent());
    }
}
