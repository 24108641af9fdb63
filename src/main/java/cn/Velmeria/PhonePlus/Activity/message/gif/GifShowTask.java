package cn.Velmeria.PhonePlus.Activity.message.gif;

import pl.droidsonroids.gif.GifDrawable;

class GifShowTask implements Runnable {
	final GifLoadTask owner;
	final GifPreviewAct act;
	final GifDrawable gif;

	GifShowTask(GifLoadTask tsk, GifPreviewAct act1, GifDrawable gif1) {
		owner = tsk;
		act = act1;
		gif = gif1;
	}

	@Override
	public void run() {
		// Runs on the UI thread and dismisses the dialog shown by loadGif.
		act.dismissLoadingDialog();
		((GifPreviewAct) act).gifView.setImageDrawable(gif);
	}
}
