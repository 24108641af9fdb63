package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class BlogLoadResultRunnable implements Runnable {
	final BlogAct activity;
	final int resultCode;

	BlogLoadResultRunnable(BlogAct activity, int resultCode) {
		this.activity = activity;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
		activity.dismissLoadingDialog();
		// Code -2 means the blog was deleted; any other code shows the load-failed view and a
		// toast.
		if (resultCode == -2) {
			activity.showBlogDeleted();
		} else {
			activity.showLoadFailed();
			activity.showToastById(StringResources.jia_zai_shi_bai);
		}
	}
}
