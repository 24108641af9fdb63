/*
 * Handles a tap on a share option's icon by hiding its red dot if visible, then running the
 * option's action. The dot is hidden only in the view; the next bind sets it from hasRedDot again.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.model.ShareOption;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class ShareOptionClickListener implements android.view.View.OnClickListener {
    final ShareOptionAdapter adapter;
    final ShareOptionViewHolder holder;
    final ShareOption option;

    ShareOptionClickListener(ShareOptionAdapter adapter, ShareOptionViewHolder holder, ShareOption option) {
        this.adapter = adapter;
        this.holder = holder;
        this.option = option;
    }

    @Override
    public void onClick(android.view.View v) {
        if (holder.redDotView.getVisibility() == View.VISIBLE){
            ViewUtils.setVisibilityIfChanged(holder.redDotView, View.GONE);
        }

        option.getAction().onAction();
    }
}
