/*
 * Receives content changes and add/remove changes from items in a ListItem tree.
 */
package cn.Velmeria.PhonePlus.widget;

interface ItemChangeListener {
	void onItemChanged(ListItem item);
	void onStructureChanged(ListItem item);
}
