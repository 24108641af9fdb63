/*
 * Finds an emoji viewer's progress bar and GIF image view by id once, at construction, and keeps
 * them so loaders can update them later.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.widget.ProgressBar;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import pl.droidsonroids.gif.GifImageView;

/**
 * 动态表情的Holder
 */
class EmojiViewHolder {

    final DynamicEmojiViewer emojiViewer;

    ProgressBar progressBar;
    GifImageView emojiImage;

    EmojiViewHolder(DynamicEmojiViewer view) {

        this.emojiViewer = view;

        progressBar = (ProgressBar) ViewUtils.findView(emojiViewer, ViewIds.loading_progress);
        emojiImage = (GifImageView) ViewUtils.findView(emojiViewer, ViewIds.dynamic_emoji);
    }
}
