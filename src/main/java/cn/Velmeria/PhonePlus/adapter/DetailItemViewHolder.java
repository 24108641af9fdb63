/*
 * Holds the icon, description, time and cost views of one gold detail row. They are looked up once
 * in the constructor, so GoldDetailAdapter.onBindViewHolder can set them on each bind without
 * searching the layout again.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tinkling.support.widget.ViewHolder;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class DetailItemViewHolder extends ViewHolder {
    final GoldDetailAdapter adapter;

    ImageView detailIcon;

    TextView descView;

    TextView timeView;

    TextView costView;

    public DetailItemViewHolder(GoldDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        detailIcon = (ImageView) ViewUtils.findView(itemView, ViewIds.detail_icon_imageview);
        descView = (TextView) ViewUtils.findView(itemView, ViewIds.desc_textview);
        timeView = (TextView) ViewUtils.findView(itemView, ViewIds.time_textview);
        costView = (TextView) ViewUtils.findView(itemView, ViewIds.cost_textview);
    }
}
