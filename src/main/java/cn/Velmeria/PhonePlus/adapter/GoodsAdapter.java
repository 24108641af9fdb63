/*
 * Base adapter for grids of GoodsInfo thumbnails, each with a badge, a progress wheel and a
 * selection icon; subclasses decide selection through isItemSelected. newView keeps the cell's
 * views in an ImageItemHolder tag. bindView shows the thumbnail through Universal Image Loader,
 * submits an SdCardCheckTask for the badge and the large image's path to the thread pool, and
 * attaches a ProgressWheelCallback while the large image's request is still pending. The progress
 * wheel's tag holds the path whose progress it shows, so a recycled cell restarts from zero only
 * when it switches to another item.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.ProgressWheel;
import cn.Velmeria.PhonePlus.model.GoodsAttachInfo;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class GoodsAdapter extends SimpleListAdapter<GoodsInfo> {
    private int               selectionMode;
    private int               placeholderRes;

    public GoodsAdapter(Context context) {
        super(context);
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public @Deprecated
    int getPlaceholderRes() {
        return placeholderRes;
    }

    public @Deprecated
    void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, GoodsInfo item, ViewGroup parent) {
        View view = View.inflate(getContext(), LayoutIds.view_background_down, null);

        ImageItemHolder holder = new ImageItemHolder();
        holder.imageView = (ImageView) view.findViewById(ViewIds.image_view);
        holder.progressWheel = (ProgressWheel) view.findViewById(ViewIds.progress_wheel);
        holder.iconView = (ImageView) view.findViewById(ViewIds.selected);
        holder.badgeView = (ImageView) view.findViewById(ViewIds.downlaod_icon);
        view.setTag(holder);
        return view;
    }

    public void showPlaceholder(ImageView imageView) {
        // With no placeholder resource set (0) the view gets a ColorDrawable of 0xffebebeb; any
        // other value is loaded as a drawable resource.
        if (getPlaceholderRes() == 0) {
            imageView.setImageDrawable(new ColorDrawable(0xffebebeb));
        } else {
            imageView.setImageResource(getPlaceholderRes());
        }
    }

    @Override
    public void bindView(View view, int position, GoodsInfo goodsInfo) {
        // Stays true unless the item is real and its large image has no pending request; when
        // false the wheel is hidden after the branches.
        boolean showIcon = true;
        String goodsPath = "";

        ImageItemHolder holder = (ImageItemHolder) view.getTag();
        // The badge tag records the row position on each bind; it is overwritten with -1 below
        // while the large image is downloading.
        holder.badgeView.setTag(position);

        // A goods id of -1 marks a cell with no goods: any image-loader task for the view is
        // cancelled, so a recycled cell does not receive an earlier item's thumbnail, and the
        // placeholder is drawn.
        if (goodsInfo.getGoodsId() == -1) {
            // A tag of -1 never equals a path string, so the next real item bound here resets the
            // wheel to 0.
            holder.progressWheel.setTag(-1);
            if (holder.progressWheel.getVisibility() != View.GONE) {
                holder.progressWheel.setVisibility(View.GONE);
            }
            ViewUtils.setVisibilityIfChanged(holder.badgeView, View.GONE);
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            showPlaceholder(holder.imageView);
        } else {
            // Real items need at least one large-image and one thumbnail attach, because both
            // lists are read at index 0.
            GoodsAttachInfo largeGoodsAttach = goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_LARGE_IMAGE).get(0);
            goodsPath = SdCardManager.getGoodsAttachPath(largeGoodsAttach);
            // The badge starts hidden on each bind; SdCardCheckTask receives the badge, the large
            // image's path and the position and runs on the ThreadPoolManager pool.
            ViewUtils.setVisibilityIfChanged(holder.badgeView, View.GONE);
            ThreadPoolManager.getInstance().submitTask(new SdCardCheckTask(GoodsAdapter.this, holder.badgeView, goodsPath, position));
            ImageLoader
                    .getInstance()
                    .displayImage(
                            PhonePlusApi.buildGoodsAttachUrl(goodsInfo.getAttachs()
                                    .get(GoodsAttachInfo.TYPE_THUMBNAIL_IMAGE).get(0)), holder.imageView);

            // The large image is still downloading: show its progress
            if (PhonePlusApi.isRequestPending(PhonePlusApi.buildGoodsAttachUrl(largeGoodsAttach))) {
                ViewUtils.setVisibilityIfChanged(holder.progressWheel, View.VISIBLE);
                holder.badgeView.setTag(-1);
                ViewUtils.setVisibilityIfChanged(holder.badgeView, View.GONE);
                // The wheel keeps its progress when it already shows this path and resets to 0
                // when the cell last showed another item, for example after recycling.
                if (!goodsPath.equals(holder.progressWheel.getTag())) {
                    holder.progressWheel.setProgress(0);
                    holder.progressWheel.setTag(goodsPath);
                }
                // Requesting the download again while it is pending attaches a
                // ProgressWheelCallback for this cell's wheel and holder; the null and -1, -1
                // arguments are passed as they stand.
                PhonePlusApi.getInstance().downloadGoodsAttachJpeg(null, largeGoodsAttach, goodsPath, -1, -1,
                        new ProgressWheelCallback(GoodsAdapter.this, holder.progressWheel, holder));
            } else {
                showIcon = false;
            }
        }
        if (!showIcon) {
            if (holder.progressWheel.getVisibility() != View.GONE) {
                holder.progressWheel.setVisibility(View.GONE);
            }
        }

        // The subclass decides from the item and its large-image path, and the icon is shown or
        // hidden to match.
        if (isItemSelected(goodsInfo, goodsPath)) {
            if (holder.iconView.getVisibility() != View.VISIBLE) {
                holder.iconView.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.iconView.getVisibility() != View.GONE) {
                holder.iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by subclasses; goodsPath is the empty string for cells whose goods id is -1.
     */
    protected abstract boolean isItemSelected(GoodsInfo goodsInfo, String goodsPath);
}
