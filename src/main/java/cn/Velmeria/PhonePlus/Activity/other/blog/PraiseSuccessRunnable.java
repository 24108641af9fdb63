/*
 * Applies a confirmed like or unlike on the UI thread. It clears the changing flag, sets the state
 * to 1 or 0 and moves the count by one, so a count of 5 becomes 6 on a like.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

class PraiseSuccessRunnable implements Runnable {
	final BlogPraiseRequest request;

	PraiseSuccessRunnable(BlogPraiseRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		request.blog.setChangingLike(false);
		request.blog.setCommendState(request.isLike ? 1 : 0);
		request.blog.setCommendNumber(request.blog.getCommendNumber() + (request.isLike ? 1 : -1));
		((BlogBaseAct) request.activity).adapter.notifyDataSetChanged();
	}
}
