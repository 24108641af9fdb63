/*
 * Shows the members picked so far as a RecyclerView of avatars, backed by its own list. Members
 * are added at a given position or removed by equality, and each change sends the matching item
 * notification so only that slot updates. Avatar taps reach the OnMemberClickListener through
 * SelectedMemberClickListener.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.chatroom.SelectedMember;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectedMemberAdapter extends RecyclerView.Adapter<SelectedMemberViewHolder> {
    private final List<SelectedMember> members = new ArrayList<>();
    OnMemberClickListener listener;

    public SelectedMemberAdapter(){}
    /**
     * Copies the given members. Null or an empty list leaves the adapter empty.
     */
    public SelectedMemberAdapter(List<SelectedMember> membersInfo) {
        members.clear();
        if (membersInfo != null && membersInfo.size() > 0) {
            members.addAll(membersInfo);
        }
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectedMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), LayoutIds.view_selected_mem_item,null);
        return new SelectedMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedMemberViewHolder holder, int position) {
        SelectedMember member = members.get(position);
        int userId =member.getUserId();

        String nickName = member.getName();
        // A positive user id loads the account avatar. Otherwise, a non-blank name loads a contact
        // avatar by contact id. With neither, no avatar call is made.
        if(userId > 0){
            AvatarImageLoader.displayAvatarWithName(holder.avatarView,userId,"SelectedMemAdapter");

        }else if (!StringUtils.isBlank(nickName)) {
            AvatarImageLoader.displayContactAvatar(holder.avatarView,(long) member.getContactId(), (CharSequence) member.getName());
        }
        holder.avatarView.setOnClickListener(new SelectedMemberClickListener(this,holder, member));
    }

    @Override
    public int getItemCount() {
        return members !=null ? members.size() : 0;
    }

    public List<SelectedMember> getMembers(){
        // Returns a copy, so callers cannot change the adapter's list directly.
        return new ArrayList<>(members);
    }

    public void addMember(int pos,SelectedMember member){
        // pos must be between 0 and the current size, or List.add throws
        // IndexOutOfBoundsException.
        members.add(pos,member);
        notifyItemInserted(pos);
    }
    public void removeMember(SelectedMember member){
        if(members != null){
            // indexOf uses equals and removes only the first equal member. A member that is not
            // present changes nothing.
            int pos = members.indexOf(member);
            if(pos != -1){
                members.remove(pos);
                notifyItemRemoved(pos);
            }
        }
    }
}
