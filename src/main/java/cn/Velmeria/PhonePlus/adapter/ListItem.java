/*
 * Base row for GoldDetailAdapter; viewType (0 header, 1 detail) picks the holder type.
 */
package cn.Velmeria.PhonePlus.adapter;

class ListItem {
    final GoldDetailAdapter adapter;
    int viewType;

    public ListItem(GoldDetailAdapter adapter, int viewType) {
        this.adapter = adapter;
        this.viewType = viewType;
    }
}
