/*
 * Month header entry for GoldDetailAdapter; buildItems creates one per distinct title, and
 * onBindViewHolder shows that title.
 */
package cn.Velmeria.PhonePlus.adapter;

class HeaderItem extends ListItem {
    final GoldDetailAdapter adapter;

    String title;

    public HeaderItem(GoldDetailAdapter adapter, String title) {
        // Type 0 makes GoldDetailAdapter build a HeaderItemViewHolder.
        super(adapter, 0);
        this.adapter = adapter;
        this.title = title;
    }
}
