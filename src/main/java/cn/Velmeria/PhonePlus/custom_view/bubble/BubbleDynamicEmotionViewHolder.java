/*
 * Holds the two views one side of a dynamic-emotion bubble switches between.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import pl.droidsonroids.gif.GifImageView;

public class BubbleDynamicEmotionViewHolder {

	/** 表情显示 */
	GifImageView gifView;
	/** 进度显示 */
	View LoadingBar;
}
