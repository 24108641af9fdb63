/*
 * Adapts GoodsInfo items into face list rows that show a name, an animation label, a price and a
 * thumbnail. newView inflates the row and keeps its views in a FaceViewHolder tag; bindView reads
 * that tag and fills the views from the item. The thumbnail is loaded asynchronously by giving a
 * GoodsImageTask to the row's SimpleAsyncImageView.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.GoodsAttachInfo;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.image.GoodsImageTask;

import java.util.List;

public class FaceListAdapter extends SimpleListAdapter<GoodsInfo> {

    public FaceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, GoodsInfo item, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.view_face_list_item, null);
        FaceViewHolder holder = new FaceViewHolder(this);
        holder.imageView = (SimpleAsyncImageView) view.findViewById(ViewIds.face_item_head);
        holder.nameView = (TextView) view.findViewById(ViewIds.face_item_name);
        holder.animView = (TextView) view.findViewById(ViewIds.face_item_animation);
        holder.priceView = (TextView) view.findViewById(ViewIds.face_item_price);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, GoodsInfo goodsInfo) {
        FaceViewHolder holder = (FaceViewHolder) view.getTag();
        holder.nameView.setText(goodsInfo.getGoodsName());
        // The animation label is visible only when the face type is exactly 1; every other value
        // hides it.
        if (goodsInfo.getFaceType() != 1) {
            holder.animView.setVisibility(View.GONE);
        } else {
            holder.animView.setVisibility(View.VISIBLE);
        }
        // A zero price shows no price text.
        if(goodsInfo.getGoodsPrice() != 0){
            // The price is shown as String.valueOf of the raw value, with no unit or formatting.
            holder.priceView.setText(String.valueOf(goodsInfo.getGoodsPrice()));
        } else {
            holder.priceView.setText("");
        }
        // A missing or empty thumbnail list, or a null element, sets no image task.
        List<GoodsAttachInfo> thumbnails = goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_THUMBNAIL_IMAGE);
        GoodsAttachInfo imageInfo = thumbnails == null || thumbnails.isEmpty() ? null : thumbnails.get(0);
        if(imageInfo != null){
            // The task receives the first thumbnail attach, its SdCardManager path and the PNG
            // image type, and the SimpleAsyncImageView runs it.
            String goodsPath = SdCardManager.getGoodsAttachPath(imageInfo);
            GoodsImageTask imageTask = new GoodsImageTask("FaceListAdapter",imageInfo,goodsPath,EImageType.PNG);
            holder.imageView.setImageLoadTask(imageTask);
        }
    }
}
