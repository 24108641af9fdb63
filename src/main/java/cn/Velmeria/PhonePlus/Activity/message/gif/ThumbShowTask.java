package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.graphics.Bitmap;

import pl.droidsonroids.gif.GifImageView;

class ThumbShowTask implements Runnable {
	final ThumbLoadTask owner;
	final GifPreviewAct act;
	final Bitmap bitmap;

	ThumbShowTask(ThumbLoadTask tsk, GifPreviewAct act1, Bitmap bitmap1) {
		owner = tsk;
		act = act1;
		bitmap = bitmap1;
	}

	@Override
	public void run() {
		GifImageView view = act.gifView;
		// Skipped once any drawable is set, so a late thumbnail never replaces the GIF.
		if (view != null && view.getDrawable() == null) {
			view.setImageBitmap(bitmap);
		}
	}
}
