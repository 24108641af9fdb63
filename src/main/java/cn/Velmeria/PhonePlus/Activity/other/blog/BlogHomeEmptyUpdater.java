/*
 * Runs on the UI thread after a blog home page request reports an error code, showing the
 * load-failed state and resetting the footer loader and pull-to-refresh view.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.http_handlers.BaseBlogListHandler;

class BlogHomeEmptyUpdater implements Runnable {
	final BlogHomeListHandler owner;
	final BaseBlogListHandler request;

	BlogHomeEmptyUpdater(BlogHomeListHandler owner, BaseBlogListHandler request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void run() {
		// Acts only if this handler is still the activity's current request, so an error from an
		// older request is ignored.
		if (request.equals(owner.activity.currentRequest)) {
			owner.activity.showLoadFailed();
			BlogListAdapter adapter = owner.activity.getAdapter();
			// A missing adapter counts as empty, and the toast appears only when some blogs are
			// already shown.
			boolean isEmpty = adapter == null || adapter.isEmpty();
			if (!isEmpty) {
				owner.activity.showToastById(StringResources.jia_zai_shi_bai);
			}
			if (owner.activity.footerView.isReadyToLoad()) {
				owner.activity.footerView.beginLoad(true);
			} else {
				// Footer loading stays allowed only when blogs are already listed.
				owner.activity.footerView.setReadyToLoad(!isEmpty);
			}
			owner.activity.refreshView.onRefreshComplete();
		}
	}
}
