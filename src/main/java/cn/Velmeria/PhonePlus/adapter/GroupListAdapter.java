package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The joined groups of MyGroupAct, which reads its rows as GroupInfo. Each row is drawn as
 * GroupAdapter draws a group, from the group's id, name and name color.
 */
public class GroupListAdapter extends SimpleListAdapter<GroupInfo> {

	private final GroupAdapter rows;

	public GroupListAdapter(Context context) {
		super(context);
		rows = new GroupAdapter(context);
	}

	@Override
	public List<GroupInfo> setItems(List<GroupInfo> items, boolean invalidate) {
		List<GroupItem> shown = new ArrayList<GroupItem>();
		for (GroupInfo info : items) {
			GroupItem item = new GroupItem();
			item.setGroupId(info.getGroupId());
			item.setName(info.getGroupName());
			item.setGroupNameColor(info.getGroupNameColor());
			shown.add(item);
		}
		rows.setItems(shown);
		return super.setItems(items, invalidate);
	}

	@Override
	public View newView(LayoutInflater inflater, int position, GroupInfo item, ViewGroup parent) {
		return rows.newView(inflater, position, rows.getItem(position), parent);
	}

	@Override
	public void bindView(View convertView, int position, GroupInfo item) {
		rows.bindView(convertView, position, rows.getItem(position));
	}
}
