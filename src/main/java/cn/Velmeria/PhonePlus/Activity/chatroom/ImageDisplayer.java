package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the host avatar in grey while the room is closing.
 */
class ImageDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);
		if (imageAware.getWrappedView() instanceof ImageView) {
			((ImageView) imageAware.getWrappedView()).setColorFilter(ChatroomHallAct.grayscaleFilter);
		}
	}
}
