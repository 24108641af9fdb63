/*
 * Adapts KindItem entries into classification rows that show each kind's name beside an icon.
 * newView inflates the layout with the adapter's context and stores a GifClassificationViewHolder
 * in the tag; bindView sets the label text and asks AvatarImageLoader to fill the icon from the
 * kind id and its thumb state.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.KindItem;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;

import java.util.List;

public class GifClassificationAdapter extends SimpleListAdapter<KindItem> {

    public GifClassificationAdapter(Context context, List<KindItem> list) {
        super(context, list);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, KindItem item, ViewGroup parent) {
        // Inflates through View.inflate with getContext() instead of the supplied inflater, and
        // without attaching to the parent.
        View view = View.inflate(getContext(), LayoutIds.gif_classification_item, null);
        GifClassificationViewHolder holder = new GifClassificationViewHolder(this);
        holder.container = (RelativeLayout) view.findViewById(ViewIds.rl_gif_classification_item);
        holder.label = (TextView) view.findViewById(ViewIds.tv_gif_classification_item);
        holder.icon = (ImageView) view.findViewById(ViewIds.iv_gif_classification_item);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, KindItem kindItem) {
        GifClassificationViewHolder holder = (GifClassificationViewHolder) view.getTag();
        holder.label.setText(kindItem.getKindName());
        AvatarImageLoader.displayAvatarByIndex(holder.icon, kindItem.getKindId(), kindItem.getThumbState());
    }
}
