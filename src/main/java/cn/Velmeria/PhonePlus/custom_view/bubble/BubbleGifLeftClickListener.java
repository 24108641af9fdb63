/*
 * Opens the GIF preview on any click of a left-side GIF bubble, passing the message's small and
 * large file paths and URLs.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.gif.GifPreviewAct;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.PNMessage;

class BubbleGifLeftClickListener extends ExtendOnClickListener {
    final BubbleGif gif;
    final PNMessage message;

    BubbleGifLeftClickListener(BubbleGif gif, PNMessage message) {
        this.gif = gif;
        this.message = message;
    }

    @Override
    public void onClick(boolean canClick, boolean isDbClick, boolean isRightClick, View v) {
        // None of the three click flags is checked, so every click reaches the preview.
        GifPreviewAct.start(
                gif.getContext(),
                message.getSmallFilePath(),
                message.getSmallFileUrl(),
                message.getLargeFilePath(),
                message.getLargeFileUrl());
    }
}
