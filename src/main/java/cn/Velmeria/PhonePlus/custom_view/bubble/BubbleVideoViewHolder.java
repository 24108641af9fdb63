/*
 * Holds the thumbnail view and overlay icon of one side of a video bubble.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.ImageView;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

/**
 * 视频消息气泡的控件
 */
public class BubbleVideoViewHolder {
	SimpleAsyncImageView image;
	ImageView icon;
}
