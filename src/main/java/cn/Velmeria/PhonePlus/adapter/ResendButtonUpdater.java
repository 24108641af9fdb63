/*
 * Sets a row's action button to the add state when no friend-request record exists for the
 * contact, and makes a tap on it call ResendCodeClick.
 */
package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.Activity.ColorRes;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;

class ResendButtonUpdater implements Runnable {

    final ContactViewHolder holder;

    final ContactVerifyLoader owner;

    ResendButtonUpdater(ContactVerifyLoader loader, ContactViewHolder holder) {
        this.owner = loader;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Runs on the main handler after the lookup, so the tag is checked again, because the row
        // may have been rebound to another user in between.
        if (holder == null || !holder.actionButton.getTag().equals(owner.userId)) {
            return;
        }

        holder.actionButton.setText(StringResources.tian_jia);
        holder.actionButton.setTextColor(owner.parent.getContext().getResources().getColorStateList(
                ColorRes.colors_ff3199f2_663199f2));
        holder.actionButton.setBackgroundResource(DrawableResources.bg_verify_resend_selector);
        holder.actionButton.setOnClickListener(new ResendCodeClick(this));

    }

}
