/*
 * Feeds a grid of group members followed by optional add and delete cells, capped at 40 cells.
 * getCount and getItemViewType together decide which cell is which. getView reuses one layout for
 * all three kinds and binds it, and each bound cell gets a click listener that reports to
 * GroupSettingListener through the adapter's listener field.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingAdapter extends BaseAdapter {

    private final static int MAX_MEMBER_COUNT = 40;

    GroupSettingListener listener;

    List<GroupMember> members = new ArrayList<>();
    /**
     * Number of trailing non-member cells: 1 gives only the add cell, 2 gives add and delete.
     * Setting it does not notify, so it takes effect on the next refresh.
     */
    private int extraSlots;
    private LayoutInflater inflater;


    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    public void setExtraSlots(int extraSlots) {
        this.extraSlots = extraSlots;
    }

    public void setListener(GroupSettingListener listener) {
        this.listener = listener;
    }

    public void setMembers(List<GroupMember> members) {
        this.members.clear();
        this.members.addAll(members);

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int addButtonPos = getCount() - extraSlots;
        // Example: 5 members and 2 extra slots give count 7 and addButtonPos 5, so 0 to 4 are
        // members, 5 is add and 6 is delete. With 45 members the cap gives count 40 and
        // addButtonPos 38, so only members 0 to 37 are shown.
        return position < addButtonPos ? 0 : (position == addButtonPos ? 1 : 2);
    }

    @Override
    public int getCount() {
        return Math.min(getMemberCount() + extraSlots, MAX_MEMBER_COUNT);
    }

    public GroupMember getMember(int position) {
        // Positions past the member list, such as the add and delete cells, give null.
        return position >= getMemberCount() ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All three kinds share view_group_setting_item, so a recycled convertView fits any
        // position; each bind overwrites the image, the text and the click listener.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());

        GroupSettingViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.view_group_setting_item, parent, false);
            holder = new GroupSettingViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupSettingViewHolder) convertView.getTag();
        }

        switch (getItemViewType(position)) {
            case 0:
                bindMember(holder, getMember(position));
                break;
            case 1:
                bindAddButton(holder);
                break;
            case 2:
                bindReduceButton(holder);
                break;
        }
        return convertView;
    }


    private void bindMember(GroupSettingViewHolder holder, GroupMember member) {
        AvatarImageLoader.displayAvatarWidget(holder.avatarView, member.getUserId());
        NameResolver.bindName(holder.nameView, member.getUserId(), member.getUserName());
        View itemView = holder.itemView;
        holder.itemView.setOnClickListener(new SettingMemberClickListener(this, itemView, member));
    }

    private void bindAddButton(GroupSettingViewHolder holder) {
        holder.avatarView.setImageResource(DrawableResources.group_setting_add_selector);
        holder.nameView.setText(StringResources.tian_jia);
        holder.itemView.setOnClickListener(new AddClickListener(this, holder));
    }

    private void bindReduceButton(GroupSettingViewHolder holder) {
        holder.avatarView.setImageResource(DrawableResources.group_setting_reduce_selector);
        holder.nameView.setText(StringResources.shan_chu);
        holder.itemView.setOnClickListener(new ReduceClickListener(this, holder));
    }

    private int getMemberCount() {
        return members == null ? 0 : members.size();
    }
}
