/*
 * Inflates one conversation row and keeps references to its child views, so binding does not
 * search the view tree each time. The holder stores itself as the root view's tag, which
 * MessageListAdapter.bindView casts back, so list rows must be built through this constructor.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.AvatarGroupView;

class MessageItemHolder {
    View rootView;
    AvatarGroupView avatarView;
    TextView titleView;
    TextView contentView;
    TextView timeView;
    TextView unreadView;
    View placeholderView;

    public MessageItemHolder(Context context, ViewGroup parent) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // attachment to the list.
        rootView = LayoutInflater.from(context).inflate(LayoutIds.view_message_item, parent, false);

        avatarView = (AvatarGroupView) ViewUtils.findView(rootView, ViewIds.avatarGroupView);
        titleView = (TextView) ViewUtils.findView(rootView, ViewIds.title);
        contentView = (TextView) ViewUtils.findView(rootView, ViewIds.content);
        timeView = (TextView) ViewUtils.findView(rootView, ViewIds.time);
        unreadView = (TextView) ViewUtils.findView(rootView, ViewIds.un_read_count);
        placeholderView = ViewUtils.findView(rootView, ViewIds.ic_dumb);

        // Without this tag, bindView's cast of getTag would fail on this row.
        rootView.setTag(this);
    }
}
