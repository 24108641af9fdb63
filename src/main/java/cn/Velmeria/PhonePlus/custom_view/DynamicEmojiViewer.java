package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.service.GifLoader;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * 动态表情预览: shows a dynamic emoji large over the chat while it is chosen, with a spinner until
 * its gif has loaded.
 */
public class DynamicEmojiViewer extends FrameLayout {

    private final EmojiViewHolder holder;

    public DynamicEmojiViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, LayoutIds.dynamic_emoji_viewer, this);
        holder = new EmojiViewHolder(this);
        setVisibility(GONE);
    }

    public void show(EndpointInfo emoji) {
        ViewUtils.setVisibilityIfChanged(holder.progressBar, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(holder.emojiImage, View.GONE);
        ViewUtils.setVisibilityIfChanged(this, View.VISIBLE);
        GifLoader.getInstance().load(emoji, new EmojiImageLoader(holder));
    }

    public void hide() {
        ViewUtils.setVisibilityIfChanged(this, View.GONE);
    }
}
