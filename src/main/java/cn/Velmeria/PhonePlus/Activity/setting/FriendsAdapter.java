/*
 * Adapter for the third-account friends list. newView inflates a row and stores a FriendViewHolder
 * in its tag, and bindView fills the name, avatar, section header and button. Avatars are cached
 * in the temp directory under a digest of the friend's name: an existing file is decoded directly,
 * otherwise a FriendAvatarLoadTask downloads it to that same path. The section headers check only
 * position 0 and the previous item's registered value, so the items must be ordered with
 * registered friends first.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.adapter.SimpleListAdapter;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

import java.io.File;
import java.util.List;

class FriendsAdapter extends SimpleListAdapter<FriendInfo> {
    final ThirdAccountFriendsAct activity;

    public FriendsAdapter(ThirdAccountFriendsAct activity, Context context, List items) {
        super(context, items);
        this.activity = activity;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, FriendInfo item, ViewGroup parent) {
        // Passing false for attachToRoot leaves it to the list view to add the row.
        View view = inflater.inflate(LayoutIds.view_friends_list, parent, false);
        FriendViewHolder holder = new FriendViewHolder(this);
        holder.avatarView = (SimpleAsyncImageView) view.findViewById(ViewIds.friend_avatar);
        holder.nameView = (TextView) view.findViewById(ViewIds.friend_name);
        holder.inviteButton = (Button) view.findViewById(ViewIds.btn_invite);
        holder.firstCharView = (TextView) view.findViewById(ViewIds.friends_first_char);
        // bindView reads this tag back, so every view passed to bindView must have come from
        // newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, FriendInfo item) {
        FriendViewHolder holder = (FriendViewHolder) view.getTag();
        holder.nameView.setText(item.name);

        // The name's digest keys the cached file, so two friends with the same name share one
        // avatar file.
        String fileName = SdCardManager.TEMP_DIR + DigestUtils.digestString(item.name);
        File tempFile = new File(fileName);
        // A file left by an earlier download is decoded during the bind call instead of starting a
        // new load.
        if (tempFile != null && tempFile.exists()) {
            holder.avatarView.setImageBitmap(BitmapUtils.decodeFileRgb565(fileName));
        } else {
            // The load task is given the same digest path that the exists check reads, so a later
            // bind of this friend can find the file.
            holder.avatarView.setImageLoadTask(new FriendAvatarLoadTask(activity, item.avatarUrl, SdCardManager.TEMP_DIR + DigestUtils.digestString(item.name), position));
        }

        // A registered value above zero counts as registered. The registered header shows only on
        // row 0: with items [reg, reg, unreg], only position 0 shows yi_zhu_ce.
        if (getItems().get(position).registered > 0) {
            if (position == 0) {
                holder.firstCharView.setVisibility(View.VISIBLE);
                holder.firstCharView.setText(StringResources.yi_zhu_ce);
            } else {
                holder.firstCharView.setVisibility(View.GONE);
            }

            holder.inviteButton.setBackgroundResource(DrawableResources.bg_btn_blue_selector);
            holder.inviteButton.setText(StringResources.tian_jia);
            // A new listener is set on every bind because rows are reused for different friends.
            holder.inviteButton.setOnClickListener(new RegisteredFriendClickListener(this));
        } else {
            // The unregistered header opens the first unregistered row, at position 0 when nobody
            // is registered or right after the last registered row: for [reg, reg, unreg, unreg]
            // it shows at position 2 only.
            if ((position > 0 && getItems().get(position - 1).registered > 0) || position == 0) {
                holder.firstCharView.setVisibility(View.VISIBLE);
                holder.firstCharView.setText(StringResources.wei_zhu_ce);
            } else {
                holder.firstCharView.setVisibility(View.GONE);
            }

            holder.inviteButton.setBackgroundResource(DrawableResources.btn_bg_selector_green);
            holder.inviteButton.setText(StringResources.yao_qing);
            // The listener captures this row's item, so the invite screen gets the right name even
            // after the row view is reused.
            holder.inviteButton.setOnClickListener(new InviteClickListener(this, item));
        }
    }
}
