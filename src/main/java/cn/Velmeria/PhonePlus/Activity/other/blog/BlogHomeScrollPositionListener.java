/*
 * On the list's next pre-draw, removes itself and, 50 ms later, starts the pull-to-refresh through
 * a retrying runnable.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.ViewTreeObserver;

class BlogHomeScrollPositionListener implements ViewTreeObserver.OnPreDrawListener {
	final AbsBlogHomeAct activity;

	BlogHomeScrollPositionListener(AbsBlogHomeAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.listView.getViewTreeObserver().removeOnPreDrawListener(this);
		activity.getHandler().postDelayed(new BlogHomeScrollPositionRetry(this), 50);
		return true;
	}
}
