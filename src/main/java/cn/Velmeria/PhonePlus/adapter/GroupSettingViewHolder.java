/*
 * Caches the avatar and name views of one group settings cell. GroupSettingAdapter keeps it in the
 * cell's tag and reads it back when the cell is recycled, and the click listeners report its
 * itemView.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;

class GroupSettingViewHolder {
    final GroupSettingAdapter owner;

    View itemView;

    ImageView avatarView;
    TextView nameView;

    public GroupSettingViewHolder(GroupSettingAdapter owner, View convertView) {
        this.owner = owner;
        this.itemView = convertView;
        this.nameView = (TextView) convertView.findViewById(ViewIds.group_setting_user_name);
        this.avatarView = (ImageView) convertView.findViewById(ViewIds.group_setting_avatar);
    }
}
