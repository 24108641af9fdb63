/*
 * Runs on the UI thread after GifLoadTask opens a local gif. It closes the loading dialog and puts
 * the animated drawable into the preview view.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import pl.droidsonroids.gif.GifDrawable;

class GifShowTask implements Runnable {
	final GifLoadTask owner;
	final GifPreviewAct act;
	final GifDrawable gif;

	GifShowTask(GifLoadTask tsk, GifPreviewAct previewAct, GifDrawable drawable) {
		owner = tsk;
		act = previewAct;
		gif = drawable;
	}

	@Override
	public void run() {
		act.dismissLoadingDialog();
		act.gifView.setImageDrawable(gif);
	}
}
