/*
 * Sets the decoded thumbnail on the preview view on the UI thread, but only while the view has no
 * drawable, so it never replaces a gif already shown.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.graphics.Bitmap;

import pl.droidsonroids.gif.GifImageView;

class ThumbShowTask implements Runnable {
	final ThumbLoadTask owner;
	final GifPreviewAct act;
	final Bitmap bitmap;

	ThumbShowTask(ThumbLoadTask tsk, GifPreviewAct previewAct, Bitmap thumb) {
		owner = tsk;
		act = previewAct;
		bitmap = thumb;
	}

	@Override
	public void run() {
		GifImageView view = act.gifView;
		if (view != null && view.getDrawable() == null) {
			view.setImageBitmap(bitmap);
		}
	}
}
