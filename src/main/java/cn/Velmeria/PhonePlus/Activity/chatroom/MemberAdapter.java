/*
 * Binds the fragment's speakingMembers list to avatar items in a RecyclerView. Each item is
 * inflated with a click listener that opens the member's details. Avatars come from the user-id
 * loader for members and from the fragment's phone lookup for others.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;

// 会议成员列表的数据适配器
class MemberAdapter extends RecyclerView.Adapter<MemberViewHolder> {

    final ChatTopFragment fragment;
    LayoutInflater inflater;

    MemberAdapter(ChatTopFragment fragment) {
        super();
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getAppContext());
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder vh, int position) {
        bindMemberView(vh, position);
    }

    @Override
    public int getItemCount() {
        // The count is read live from the fragment, so the adapter must be notified whenever that
        // list changes.
        return fragment.speakingMembers.size();
    }

    public MemberViewHolder createItemView(ViewGroup parent, int viewType) {
        // 创建单个视图之后，附加交互事件的代码
        MemberViewHolder vh = new MemberViewHolder(inflater.inflate(
                LayoutIds.view_chatr_top_item, parent, false));
        // A single listener is attached per holder and resolves its position only at click time,
        // so recycled items do not need new listeners.
        vh.avatar.setOnClickListener(new MemberItemClickListener(this, vh));
        return vh;
    }

    public void bindMemberView(MemberViewHolder holder, int position) {
        final MemberInfo info = (MemberInfo) fragment.speakingMembers.get(position);

        // 显示头像
        if (info.isMember()) {
            AvatarImageLoader
                    .displayAvatarWidget(holder.avatar, info.getUserId());
        }
        else {
            fragment.bindAvatar(holder.avatar, info.getTel(),
                    info.getUserName());
        }

        // The border is raised from the alpha 0 set in MemberViewHolder to 89 on every bind.
        holder.avatarBorder.setAlpha(89);
        holder.avatar.setActivated(true);
    }

}
