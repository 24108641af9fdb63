package cn.Velmeria.PhonePlus.adapter;

class HeaderItem extends ListItem {
    final GoldDetailAdapter adapter3;

    String title;

    public HeaderItem(GoldDetailAdapter adapter3, String title) {
        // Type 0 makes GoldDetailAdapter build a HeaderItemViewHolder.
        super(adapter3, 0);
        this.adapter3 = adapter3;
        this.title = title;
    }
}
