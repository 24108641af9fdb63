/*
 * Keeps a classification row's container, label and icon views in the row tag for
 * GifClassificationAdapter.bindView.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GifClassificationViewHolder {
    public RelativeLayout container;
    public TextView label;
    public ImageView icon;
    final GifClassificationAdapter owner;
    public GifClassificationViewHolder(GifClassificationAdapter owner){
        this.owner = owner;
    }
}
