/*
 * Detail row for GoldDetailAdapter; view type 1 selects a DetailItemViewHolder, which is filled
 * from detail.
 */
package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.model.GoldDetail;

class GoldDetailItem extends ListItem {
    final GoldDetailAdapter adapter;

    GoldDetail detail;

    public GoldDetailItem(GoldDetailAdapter adapter, GoldDetail detail) {
        super(adapter, 1);
        this.adapter = adapter;
        this.detail = detail;
    }
}
