/*
 * Finds the title and content TextViews by id once, when the holder is created, so
 * DetailItemAdapter binds reach them directly.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.ItemHolder;

class DetailItemHolder extends ItemHolder{
    public TextView contentView, titleView;
    public DetailItemHolder(View itemView) {
        super(itemView);
        titleView = (TextView) ViewUtils.findView(itemView, ViewIds.title);
        contentView = (TextView) ViewUtils.findView(itemView, ViewIds.content);
    }
}
