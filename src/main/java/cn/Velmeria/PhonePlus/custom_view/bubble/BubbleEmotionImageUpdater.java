/*
 * Runs on the main thread to show a loaded GIF in a dynamic-emotion holder, or a failure image
 * when loading produced no drawable. It then hides the loading bar and shows the image view. The
 * holder's view tag links the request to the view, so a result only lands if the view still waits
 * for that message.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class BubbleEmotionImageUpdater implements Runnable {
    final BubbleDynamicEmotionLoader parent;
    final BubbleDynamicEmotionViewHolder holder;
    final EndpointInfo message;
    final Drawable drawable;

    BubbleEmotionImageUpdater(BubbleDynamicEmotionLoader parent,
                              BubbleDynamicEmotionViewHolder holder,
                              EndpointInfo message,
                              Drawable drawable) {
        this.parent = parent;
        this.holder = holder;
        this.message = message;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // If the view has since been tagged with a different message, the stale result is dropped.
        // The message must be non-null, since equals is called on it.
        if (holder != null && message.equals(holder.gifView.getTag())) {
            if (drawable != null) {
                holder.gifView.setImageDrawable(drawable);
            } else {
                holder.gifView.setImageResource(DrawableResources.img_load_failed);
            }
            // Clearing the tag makes a second result for the same message fail the check above.
            holder.gifView.setTag(null);
            ViewUtils.setVisibilityIfChanged(holder.LoadingBar, View.GONE);
            ViewUtils.setVisibilityIfChanged(holder.gifView, View.VISIBLE);
        }
    }
}
