/*
 * Just before the next draw, pads the empty view's top by the header's current height, then
 * removes itself so this runs only once.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.ViewTreeObserver;

/**
 * 按头部高度设置空白视图的上边距
 * 
 */
class BlogHomePaddingListener implements ViewTreeObserver.OnPreDrawListener {
	final AbsBlogHomeAct activity;

	BlogHomePaddingListener(AbsBlogHomeAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.signatureView.getViewTreeObserver().removeOnPreDrawListener(this);
		activity.emptyView.setPadding(0, activity.headerView.getHeight(), 0, 0);
		return true;
	}
}
