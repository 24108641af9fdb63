/*
 * Caches a bubble style row's two image views for reuse.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.ImageView;

class BubbleStyleHolder {
	/**
	 * 气泡选择
	 * */
	ImageView selectImg;

	/**
	 * 气泡选中按钮
	 * */
	ImageView selectedIcon;
}
