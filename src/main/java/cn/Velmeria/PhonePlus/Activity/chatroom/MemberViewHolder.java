/*
 * Finds the avatar view and gives the item an ExpandingCircleDrawable background, which starts
 * transparent and is sized from the layout widths.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.drawables.ExpandingCircleDrawable;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

// 会议成员视图的容器
class MemberViewHolder extends RecyclerView.ViewHolder {

    public ImageView avatar;
    public ExpandingCircleDrawable avatarBorder;

    public MemberViewHolder(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(ViewIds.chat_top_item_avatar);

        // 代码初始化其背景图
        int radius = avatar.getLayoutParams().width / 2;
        // Both radii come from layout params, so the layout must fix pixel widths for the avatar
        // and the item.
        int endRadius = itemView.getLayoutParams().width / 2 - 1;
        avatarBorder = new ExpandingCircleDrawable(-14549116,
                radius, endRadius);

        // 背景图初始为透明
        avatarBorder.setAlpha(0);
        // The border is the item's background, so MemberAdapter can show it later just by changing
        // its alpha.
        ViewUtils.setBackgroundCompat(itemView, avatarBorder);
    }

}
