/*
 * Adapts an ImageView for the image loader. Images are set on the view, animated drawables are
 * started, and the scale type comes from the view. When the loader's base size is not positive,
 * the ImageView's private max dimension is read by reflection instead.
 */
package cn.Velmeria.PhonePlus.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

/**
 * Wrapper for {@link android.widget.ImageView ImageView}.<br />
 * 用于加载ImageView的封装类
 */
public class TypedImageViewAware extends TypedViewAware<ImageView> {

	public TypedImageViewAware(ImageView imageView) {
		super(imageView);
	}

	@Override
	public Drawable getDrawable() {
		ImageView imageView = getWrappedView();
		if (imageView != null) {
			return imageView.getDrawable();
		}

		return null;
	}

	@Override
	protected void applyBitmap(ImageView view, Bitmap bitmap) {
		view.setImageBitmap(bitmap);
	}

	@Override
	protected void applyDrawable(ImageView view, Drawable drawable) {
		view.setImageDrawable(drawable);
		// Starts frame animations so they play once set on the view.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

	@Override
	public int getWidth() {
		int width = super.getWidth();
		if (width <= 0) {
			ImageView imageView = getWrappedView();
			if (imageView != null) {
				width = readIntField(imageView, "mMaxWidth");
			}
		}
		return width;
	}

	@Override
	public int getHeight() {
		int height = super.getHeight();
		if (height <= 0) {
			ImageView imageView = getWrappedView();
			if (imageView != null) {
				height = readIntField(imageView, "mMaxHeight");
			}
		}
		return height;
	}

	@Override
	public ViewScaleType getScaleType() {
		ImageView imageView = getWrappedView();
		if (imageView != null) {
			return ViewScaleType.fromImageView(imageView);
		}
		// Falls back to the base scale type when the wrapped view is null.
		return super.getScaleType();
	}

	/**
	 * Returns 0 when the field is missing, or the value is not positive or equals
	 * Integer.MAX_VALUE. A max width of 300 returns 300, and a failed read is logged before 0 is
	 * returned.
	 */
	private static int readIntField(Object target, String name) {
		try {
			Field field = ImageView.class.getDeclaredField(name);
			field.setAccessible(true);
			int value = (Integer) field.get(target);
			if (value > 0 && value < Integer.MAX_VALUE) {
				return value;
			}
		} catch (Exception e) {
			L.e(e);
		}
		return 0;
	}
}
