/*
 * Holds one list row's views and click listener, so PublicAccountAdapter can rebind a recycled row
 * without searching its view tree again.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.widget.TextView;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

class PublicAccountViewHolder {
    public SimpleAsyncImageView avatarView;
    public TextView nameView;
    public TextView describeView;
    public PublicAccountItemClickListener clickListener;
    final MyPublicAccountAct act;

    PublicAccountViewHolder(MyPublicAccountAct act) {
        this.act = act;
    }
}
