/*
 * Uses the contact detail row layout. It finds the content view for the number, sets the title to
 * dian_hua and makes the icon visible, all once, because none of these change between binds.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.widget.ItemHolder;

class PhoneHolder extends ItemHolder{
    public TextView contentView;

    public PhoneHolder(View itemView) {
        super(itemView);
        contentView = (TextView) ViewUtils.findView(itemView, ViewIds.content);
        ((TextView) ViewUtils.findView(itemView, ViewIds.title)).setText(StringResources.dian_hua);
        ViewUtils.findView(itemView, ViewIds.icon).setVisibility(View.VISIBLE);
    }
}
