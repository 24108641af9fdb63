/*
 * Finds the header's avatar, name, nickname, user id, online state and star views by id, once per
 * holder. ContactHeaderAdapter attaches click listeners to avatarView and starView and fills the
 * rest on bind. The casts require each id to be an ImageView or a TextView as declared.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.ItemHolder;

class HeaderHolder extends ItemHolder {
    public ImageView avatarView;
    public TextView nameView, onlineStateView, nicknameView, userIdView;
    public ImageView starView;

    public HeaderHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) ViewUtils.findView(itemView, ViewIds.avatar);
        nameView = (TextView) ViewUtils.findView(itemView, ViewIds.name);
        nicknameView = (TextView) ViewUtils.findView(itemView, ViewIds.nickname);
        userIdView = (TextView) ViewUtils.findView(itemView, ViewIds.user_id);
        onlineStateView = (TextView) ViewUtils.findView(itemView, ViewIds.online_state);
        starView = (ImageView) ViewUtils.findView(itemView, ViewIds.star_icon);
    }
}
