/*
 * Lists groups with their name, name colour, avatar and separator lines. It implements the sticky
 * header interface, but every header id is 0 and each header is an empty hidden view, so all rows
 * form one section. The separator choice in bindView compares neighbouring header ids, so with one
 * section only the first row gets the index line and only the last row gets the bottom line.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyHeaderAdapter;
import cn.Velmeria.PhonePlus.model.GroupItem;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public class GroupAdapter extends SimpleListAdapter<GroupItem> implements StickyHeaderAdapter {

	public GroupAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(LayoutInflater inflater, int position, GroupItem item, ViewGroup parent) {
		View convertView = inflater.inflate(LayoutIds.view_my_group_list_item, parent, false);
		GroupHolder holder = new GroupHolder(convertView);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(View convertView, int position, GroupItem item) {
		GroupHolder holder = (GroupHolder) convertView.getTag();
		holder.name.setText(item.getName());
		int colorCode = item.getGroupNameColor();
		if (colorCode == 0) {
			// Shift binds tighter than OR, so a colour of 0 becomes 0xFF000000, which is opaque
			// black; any non-zero colour is used as-is, including its alpha.
			colorCode = colorCode | 0xff << 24;
		}
		holder.name.setTextColor(colorCode);

		AvatarImageLoader.loadGroupAvatar(holder.avatar, item.getGroupId());

		long headerId = getHeaderId(position);
		// The first row of a section shows the index line and the other rows show the middle line;
		// with the single header id, only position 0 takes the first branch.
		if (position == 0 || getHeaderId(position - 1) != headerId) {
			ViewUtils.setVisibilityIfChanged(holder.indexLine, View.VISIBLE);
			ViewUtils.setVisibilityIfChanged(holder.midIndexLine, View.GONE);
		} else {
			ViewUtils.setVisibilityIfChanged(holder.indexLine, View.GONE);
			ViewUtils.setVisibilityIfChanged(holder.midIndexLine, View.VISIBLE);
		}

		// The bottom line shows on the last row of a section, which here means only the final
		// position.
		if (position == getCount() - 1 || headerId != getHeaderId(position + 1)) {
			ViewUtils.setVisibilityIfChanged(holder.lastIndexLine, View.VISIBLE);
		} else {
			ViewUtils.setVisibilityIfChanged(holder.lastIndexLine, View.GONE);
		}
	}

	@Override
	public long getHeaderId(int position) {
		return 0;
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		// Builds a new hidden view on each call and ignores the recycled view argument.
		View header = new View(getContext());
		header.setVisibility(View.GONE);
		return header;
	}
}
