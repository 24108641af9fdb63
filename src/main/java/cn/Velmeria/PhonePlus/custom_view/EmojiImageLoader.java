/*
 * GIF load callback for an emoji holder. When loading ends, it posts the resulting drawable to the
 * main handler, so EmojiLoadResultRunnable updates the views on the UI thread.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.graphics.drawable.Drawable;

import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.service.GifCallbackAdapter;
import cn.Velmeria.PhonePlus.service.HandlerManager;

class EmojiImageLoader extends GifCallbackAdapter<EmojiViewHolder> {

    public EmojiImageLoader(EmojiViewHolder state) {
        super(state);
    }

    @Override
    protected void handleLoaded(EmojiViewHolder state, EndpointInfo endpoint, Drawable drawable) {

        HandlerManager.getMainHandler().post(new EmojiLoadResultRunnable(this, state, drawable));
    }
}
