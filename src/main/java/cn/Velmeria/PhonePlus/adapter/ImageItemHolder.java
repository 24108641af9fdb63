/*
 * Caches the views of one image grid cell: the image, a badge that ShowErrorWheelTask reveals on
 * load errors, an icon, and a progress wheel.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.ImageView;

import cn.Velmeria.PhonePlus.custom_view.ProgressWheel;

public class ImageItemHolder {
    protected ImageView imageView;
    protected ImageView badgeView;
    protected ImageView iconView;
    protected ProgressWheel progressWheel;

    protected ImageItemHolder() {}
}
