/*
 * Keeps a gallery cell's SimpleAsyncImageView in the cell tag for GifGalleryAdapter.bindView.
 */
package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

public class GifGalleryViewHolder {
    public SimpleAsyncImageView image;
    final GifGalleryAdapter owner;

    public GifGalleryViewHolder(GifGalleryAdapter owner) {
        this.owner = owner;
    }
}
