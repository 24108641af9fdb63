/*
 * Caches the row's text view, found once by id when the row is inflated, so rebinding a reused row
 * only calls setText and needs no new lookup.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;

class IndustryMoreViewHolder {
    final IndustryMoreAdapter adapter;
    TextView nameView;

    public IndustryMoreViewHolder(IndustryMoreAdapter adapter, View view) {
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(ViewIds.industry_more_item);
    }

    public void setItemText(String text) {
        nameView.setText(text);
    }
}
