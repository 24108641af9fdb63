/*
 * Turns a load-more footer's start signal into a request for the next page on the home activity,
 * ignoring the footer argument.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.custom_view.LoadMoreFooter;
import cn.Velmeria.PhonePlus.custom_view.OnStartLoadListener;

class BlogHomeRefreshListener implements OnStartLoadListener {
	final AbsBlogHomeAct homeAct;

	BlogHomeRefreshListener(AbsBlogHomeAct homeAct) {
		this.homeAct = homeAct;
	}

	@Override
	public void onStartLoad(LoadMoreFooter footer) {
		homeAct.loadNextPage();
	}
}
