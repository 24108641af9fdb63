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
		// Code -2 only ensures the layout; any other code shows the status bar and a load-failed
		// toast.
		if (resultCode == -2) {
			activity.ensureLayoutInflated();
		} else {
			activity.initVoiceStatusBar();
			activity.showToastById(StringResources.jia_zai_shi_bai);
		}
	}
}
