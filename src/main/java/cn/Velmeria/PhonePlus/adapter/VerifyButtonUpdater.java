/*
 * Styles a row's action button from the state of the contact's friend-request record, once the
 * loader has found one. State 0 offers the add action. State 10 shows a waiting label with no
 * background and no click. Every other state shows an added label and is not clickable.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.graphics.Color;

import cn.Velmeria.PhonePlus.Activity.ColorRes;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.NewFriend;

class VerifyButtonUpdater implements Runnable {
    final ContactViewHolder holder;
    final ContactVerifyLoader owner;
    final NewFriend user;

    VerifyButtonUpdater(ContactVerifyLoader loader, ContactViewHolder holder, NewFriend user) {
        this.owner = loader;
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void run() {
        // Checked again on the main thread, since the row may now belong to another user.
        if (holder == null || !holder.actionButton.getTag().equals(owner.userId)) {
            return;
        }
        if (user.getState() == 0) {
            holder.actionButton.setText(StringResources.tian_jia);
            holder.actionButton.setTextColor(owner.parent.getContext().getResources().getColorStateList(
                    ColorRes.colors_ff3199f2_663199f2));
            holder.actionButton.setBackgroundResource(DrawableResources.bg_verify_resend_selector);
            // A tap sends the request again through VerifyResendClick.
            holder.actionButton.setOnClickListener(new VerifyResendClick(this));
        } else if (user.getState() == 10) {
            holder.actionButton.setText(StringResources.deng_dai_yan_zheng);
            holder.actionButton.setTextColor(0xff646464);
            holder.actionButton.setBackgroundResource(0);
            // The listener is cleared because a reused button could still carry a click handler
            // from an earlier row.
            holder.actionButton.setOnClickListener(null);
        } else {
            holder.actionButton.setText(StringResources.yi_tian_jia);
            holder.actionButton.setTextColor(Color.parseColor("#993199f2"));
            holder.actionButton.setBackgroundResource(DrawableResources.bg_verify_resend_not_press);
            holder.actionButton.setOnClickListener(null);
        }
    }

}
