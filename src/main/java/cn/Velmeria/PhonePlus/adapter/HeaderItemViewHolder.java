/*
 * Holds the title view of a month header row. It is found once, when GoldDetailAdapter creates the
 * holder for a type 0 item, so each bind only sets the HeaderItem title on it.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.TextView;

import com.tinkling.support.widget.ViewHolder;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class HeaderItemViewHolder extends ViewHolder {
    final GoldDetailAdapter adapter;

    TextView titleView;

    /**
     * Constructor
     *
     * @param itemView The contents of the {@code ViewHolder}.
     */
    public HeaderItemViewHolder(GoldDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = (TextView) ViewUtils.findView(itemView, ViewIds.title_textview);
    }
}
