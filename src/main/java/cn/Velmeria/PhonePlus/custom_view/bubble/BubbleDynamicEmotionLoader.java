/*
 * Receives a finished GIF load for a dynamic-emotion view holder and hands it to
 * `BubbleEmotionImageUpdater` on the main thread.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.graphics.drawable.Drawable;

import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.service.GifCallbackAdapter;
import cn.Velmeria.PhonePlus.service.HandlerManager;

class BubbleDynamicEmotionLoader extends GifCallbackAdapter<BubbleDynamicEmotionViewHolder> {

    public BubbleDynamicEmotionLoader(BubbleDynamicEmotionViewHolder context) {
        super(context);
    }

    @Override
    protected void handleLoaded(BubbleDynamicEmotionViewHolder context, EndpointInfo message, Drawable gifDrawable) {
        // Posting to the main handler keeps view changes on the UI thread. A null drawable is
        // passed through and handled by the updater.
        HandlerManager.getMainHandler().post(new BubbleEmotionImageUpdater(this, context, message, gifDrawable));
    }
}
