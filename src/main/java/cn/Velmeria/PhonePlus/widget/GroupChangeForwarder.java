/*
 * Relays change events from a group's children to that group, passing the original item along so
 * the final listener sees which leaf changed.
 */
package cn.Velmeria.PhonePlus.widget;

class GroupChangeForwarder implements ItemChangeListener {
	final ItemGroup group;

	GroupChangeForwarder(ItemGroup group) {
		this.group = group;
	}

	@Override
	public void onItemChanged(ListItem item) {
		group.dispatchItemChanged(item);
	}

	@Override
	public void onStructureChanged(ListItem item) {
		group.dispatchStructureChanged(item);
	}
}
