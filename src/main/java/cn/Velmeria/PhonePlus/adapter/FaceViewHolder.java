/*
 * Keeps a face row's image, name, animation and price views in the row tag so
 * FaceListAdapter.bindView can refill them without findViewById.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.TextView;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

class FaceViewHolder {
    final FaceListAdapter owner;
    SimpleAsyncImageView imageView;
    TextView             nameView;
    TextView             animView;
    TextView             priceView;

    FaceViewHolder(FaceListAdapter owner) {
        this.owner = owner;
    }
}
