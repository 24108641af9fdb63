/*
 * Saves an image in the background. doInBackground loads the source params[0] through ImageLoader
 * and writes it as JPEG to the path params[1]. onResult then dismisses the loading dialog and
 * notifies the activity, if the weakly held target still exists.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

/**
 * 保存图片
 * 
 */
class ImageSaveTask extends WeakAsyncTask<BaseImageEditAct, String, Void, Boolean> {
	final BaseImageEditAct activity;

	/**
	 * target is held weakly by the base class and handed to onResult, while activity is kept as a
	 * plain field.
	 */
	ImageSaveTask(BaseImageEditAct activity, BaseImageEditAct target) {
		super(target);
		this.activity = activity;
	}

	protected Boolean saveImageToFile(String... params) {
		// Decoding targets 720 by 720 with EXACTLY scaling and RGB_565, and caches nothing, so
		// each save reloads the source.
		ImageSize targetSize = new ImageSize(720, 720);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cloneFrom(DisplayImageOptions.createSimple())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisk(false)
				.cacheInMemory(false)
				.build();

		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(params[0], targetSize, options);
		if (bitmap == null) {
			return false;
		}

		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(params[1]);
			// Quality 100 is the JPEG maximum; the finally block closes the stream quietly whether
			// compression returns or throws.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		} catch (FileNotFoundException e) {

		} finally {
			CursorUtils.closeQuietly(outputStream);
		}

		// Reached only when the output file can't be opened; false means nothing was saved.
		return false;
	}

	@Override
	protected void onResult(BaseImageEditAct target, Boolean result) {
		// The same steps run for a true or false result; only a collected target skips them.
		if (target != null) {
			target.dismissLoadingDialog();
			target.onImageSaved();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return saveImageToFile(params);
	}
}
