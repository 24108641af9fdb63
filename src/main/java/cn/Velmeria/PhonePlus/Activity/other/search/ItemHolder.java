/*
 * Caches the avatar group and the title and subtitle text views of a search list row. They are
 * looked up once when the holder is created, so each bind can fill them without searching the view
 * again.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.AvatarGroupView;

class ItemHolder extends RecyclerView.ViewHolder {
    AvatarGroupView avatarGroup;
    TextView title;
    TextView subtitle;

    public ItemHolder(View itemView) {
        super(itemView);
        avatarGroup = (AvatarGroupView) ViewUtils.findView(itemView, ViewIds.avatarGroupView);
        title = (TextView) ViewUtils.findView(itemView, ViewIds.title);
        subtitle = (TextView) ViewUtils.findView(itemView, ViewIds.subtitle);
    }
}
