/*
 * Adapts GifItem entries into gallery cells, each holding one asynchronously loaded image. newView
 * inflates a cell and tags it with a GifGalleryViewHolder; bindView builds a UrlImageLoadTask from
 * the item's kind and gif ids and gives it to the cell's SimpleAsyncImageView.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.GifItem;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.image.UrlImageLoadTask;

import java.util.List;

public class GifGalleryAdapter extends SimpleListAdapter<GifItem> {

    public GifGalleryAdapter(Context context, List<GifItem> gifList) {
        super(context, gifList);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, GifItem item, ViewGroup parent) {
        View view = View.inflate(getContext(), LayoutIds.gif_gallery_item, null);
        GifGalleryViewHolder holder = new GifGalleryViewHolder(this);
        holder.image = (SimpleAsyncImageView) view.findViewById(ViewIds.iv_gif_gallery_item);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, GifItem gifItem) {
        GifGalleryViewHolder holder = (GifGalleryViewHolder) view.getTag();
        // The remote URL comes from buildMarketUrlWithIds and the local file from getGifPath, both
        // keyed by the same kind and gif ids, so each bind gives the cell a task for its current
        // item.
        UrlImageLoadTask task = new UrlImageLoadTask(PhonePlusApi.buildMarketUrlWithIds(gifItem.getKindId(), gifItem.getGifId(), 0), SdCardManager.getGifPath(gifItem.getKindId(), gifItem.getGifId(), true));
        holder.image.setImageLoadTask(task);
    }
}
