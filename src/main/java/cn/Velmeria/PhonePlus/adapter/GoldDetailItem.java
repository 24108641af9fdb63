package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.model.GoldDetail;

class GoldDetailItem extends ListItem {
    final GoldDetailAdapter adapter2;

    GoldDetail detail;

    public GoldDetailItem(GoldDetailAdapter adapter2, GoldDetail detail) {
        // Type 1 makes GoldDetailAdapter build a DetailItemViewHolder.
        super(adapter2, 1);
        this.adapter2 = adapter2;
        this.detail = detail;
    }
}
