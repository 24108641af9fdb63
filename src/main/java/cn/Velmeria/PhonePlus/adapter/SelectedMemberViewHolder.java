/*
 * Holds the avatar ImageView of one selected-member item, looked up once when the holder is
 * created so binding needs no further lookup.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;

public class SelectedMemberViewHolder extends RecyclerView.ViewHolder {
    public SelectedMemberViewHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView)itemView.findViewById(ViewIds.my_image_view);
    }
    ImageView avatarView;
}
