/*
 * Tries to start the refresh view's refreshing state, and while setRefreshing returns false,
 * reposts itself every 50 ms.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

class BlogHomeScrollPositionRetry implements Runnable {
	final BlogHomeScrollPositionListener owner;

	BlogHomeScrollPositionRetry(BlogHomeScrollPositionListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// 未能开始刷新时稍后重试
		if (!owner.activity.refreshView.setRefreshing()) {
			owner.activity.getHandler().postDelayed(this, 50);
		}
	}
}
