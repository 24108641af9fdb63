/*
 * Lists group members with an avatar, a name, an optional sign line and a selection checkbox,
 * using SimpleListAdapter's newView/bindView pair. newView inflates a row and keeps a
 * MemberViewHolder in its tag; bindView reads it back, and bindMember fills it for the current
 * member. The selection lives in selectedMembers, keyed by user id. MemberCheckListener changes
 * it, and MemberClickListener and getSelectedMembers read it. editable decides whether rows offer
 * checkboxes or open a contact page.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends SimpleListAdapter<GroupMember> {

    /**
     * constructor.
     *
     * @param context context
     */
    public GroupMemberAdapter(Context context, GroupInfo groupInfo) {
        super(context);
        this.groupInfo = groupInfo;
    }

    /**
     * For the member grid of a group's space, which knows only the creator's id.
     */
    public GroupMemberAdapter(Context context, boolean showFullList, int creatorId) {
        // Only the creator id is known here, so an empty GroupInfo is filled with it for
        // bindMember's creator check.
        this(context, new GroupInfo());
        groupInfo.setGroupCreatorId(creatorId);
    }

    public void setMembers(List<GroupMember> members, boolean showFullList) {
        setItems(members);
    }

    public boolean isShowSign() {
        return showSign;
    }

    public void setShowSign(boolean showSign) {
        this.showSign = showSign;
    }

    public void setSelectionListener(MemberSelectionListener l) {
        this.listener = l;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, GroupMember item, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.view_group_member, null);

        MemberViewHolder holder = new MemberViewHolder(this);
        holder.title = (TextView) view.findViewById(ViewIds.group_member_title);
        holder.avatar = (SimpleAsyncImageView) view.findViewById(ViewIds.member_avatar);
        holder.name = (TextView) view.findViewById(ViewIds.member_name_tv);
        holder.sign = (TextView) view.findViewById(ViewIds.member_sign_tv);
        holder.checkBox = (CheckBox) view.findViewById(ViewIds.select_cb);

        // bindView casts this tag back to MemberViewHolder, so rows must be created here.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, GroupMember item) {
        MemberViewHolder holder = (MemberViewHolder) view.getTag();
        bindMember(view, holder, position, item);
    }

    private void bindMember(View view, MemberViewHolder holder, int position, GroupMember item) {
        int creatorId = groupInfo.getGroupCreatorID();

        //############ avatar

        AvatarImageLoader.displayUserAvatar(holder.avatar, item.getUserId());

        //############ title
        if (position == 0) {
            // Position 0 and position 1 each show their own section label, and later rows hide the
            // title, whatever member they hold.
            if (holder.title.getVisibility() == View.GONE) {
                holder.title.setVisibility(View.VISIBLE);
            }

            holder.title.setText("群主");
        } else if (position == 1) {
            if (holder.title.getVisibility() == View.GONE) {
                holder.title.setVisibility(View.VISIBLE);
            }
            holder.title.setText("成员");
        } else {
            if (holder.title.getVisibility() == View.VISIBLE) {
                holder.title.setVisibility(View.GONE);
            }
        }

        // In edit mode the creator's row hides its checkbox, so the creator cannot be picked;
        // outside edit mode no checkbox shows. Visibility is only written when it differs.
        if (isEditable()) {
            if (item.getUserId() == creatorId) {
                if (holder.checkBox.getVisibility() == View.VISIBLE)
                    holder.checkBox.setVisibility(View.GONE);
            } else if (holder.checkBox.getVisibility() == View.GONE)
                holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            if (holder.checkBox.getVisibility() == View.VISIBLE)
                holder.checkBox.setVisibility(View.GONE);
        }
        //############ listener
        holder.checkBox.setOnCheckedChangeListener(new MemberCheckListener(this, item));
        // The new listener is attached before setChecked, so the change event setChecked may fire
        // goes to this member's listener, not to one left on the recycled view by an earlier item.
        // Because the checked state comes from selectedMembers, that event only writes back what
        // is already there.
        holder.checkBox.setChecked(selectedMembers.get(item.getUserId(), null) != null);
        view.setOnClickListener(new MemberClickListener(this, holder, item));

        //################ name
        NameResolver.bindName(holder.name, item.getUserId(), item.getUserName());
        //#################### sign
        if (isShowSign()) {
            // Runs only when showSign is true; otherwise the sign view keeps the visibility it
            // already had.
            if (StringUtils.isBlank(item.getUserSign())) {
                holder.sign.setVisibility(View.GONE);
            } else {
                holder.sign.setText(item.getUserSign());
                holder.sign.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public ArrayList<GroupMember> getSelectedMembers() {
        ArrayList<GroupMember> result = new ArrayList<GroupMember>();
        SparseArray array = selectedMembers;
        // SparseArray walks its keys in ascending order, so the result is sorted by user id, not
        // by selection order.
        for (int i = 0, size = selectedMembers.size(); i < size; i++) {
            result.add((GroupMember) array.get(array.keyAt(i)));
        }
        return result;
    }

    public void clearSelection() {
        // Checkboxes are not refreshed here; rows show the cleared state on their next bind.
        selectedMembers.clear();
    }

    /**
     * 数据是否可编辑
     */
    private boolean editable = false;
    private boolean showSign = true;
    /**
     * Keyed by user id, so selecting the same member twice keeps one entry.
     */
    SparseArray<GroupMember> selectedMembers = new SparseArray<GroupMember>();
    protected MemberSelectionListener listener;
    private GroupInfo groupInfo;
}
