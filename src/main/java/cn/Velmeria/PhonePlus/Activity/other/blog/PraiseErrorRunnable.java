/*
 * Applies a failed like or unlike on the UI thread and then redraws the list.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class PraiseErrorRunnable implements Runnable {
	final BlogPraiseRequest request;
	final int resultCode;

	PraiseErrorRunnable(BlogPraiseRequest request, int resultCode) {
		this.request = request;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
		// Code -6 sets the requested like state without changing the count. Code -2 removes the
		// row at the request's position and shows the gai_dong_tai_yi_bei_sc toast. Any other code
		// only shows the cao_zuo_shi_bai toast.
		if (resultCode == -6) {
			request.blog.setCommendState(request.isLike ? 1 : 0);
		} else if (resultCode == -2) {
			((BlogBaseAct) request.activity).adapter.removeBlog(request.position);
			request.activity.showToastById(StringResources.gai_dong_tai_yi_bei_sc);
		} else {
			request.activity.showToastById(StringResources.cao_zuo_shi_bai);
		}
		// The changing flag is cleared on every path before the redraw.
		request.blog.setChangingLike(false);
		((BlogBaseAct) request.activity).adapter.notifyDataSetChanged();
	}
}
