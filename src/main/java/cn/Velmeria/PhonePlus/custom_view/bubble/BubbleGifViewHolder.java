/*
 * Holds the thumbnail view for one side of a BubbleGif.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

public class BubbleGifViewHolder {
	SimpleAsyncImageView image;		// 缩略图
	
}
