/*
 * Gives the image loader's ViewAware a typed view. It casts the wrapped view to T and offers tag
 * access that is skipped when that view is null. It routes the loader's bitmap and drawable calls
 * to typed subclass hooks.
 */
package cn.Velmeria.PhonePlus.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public abstract class TypedViewAware<T extends View> extends ViewAware {
	public TypedViewAware(T view) {
		super(view);
	}

	public void setTag(int key, Object tag) {
		T t = getWrappedView();
		if (t != null) {
			t.setTag(key, tag);
		}
	}

	public Object getTag(int key) {
		T t = getWrappedView();
		if (t != null) {
			return t.getTag(key);
		}
		return null;
	}

	public boolean hasTag(int key, Object tag) {
		T t = this.getWrappedView();
		// False when the view is null or the stored tag differs; tag itself must not be null.
		return t != null && tag.equals(t.getTag(key));
	}

	@SuppressWarnings("unchecked")
   @Override
	public T getWrappedView() {
		return ((T)super.getWrappedView());
	}

	public abstract Drawable getDrawable();

	protected abstract void applyBitmap(T view, Bitmap bitmap);
	protected abstract void applyDrawable(T view, Drawable drawable);

	@SuppressWarnings("unchecked")
   @Override
	protected final void setImageBitmapInto(Bitmap bitmap, View view) {
		// Final, so subclasses change how bitmaps are applied only through applyBitmap.
		this.applyBitmap((T)view, bitmap);
	}

	@SuppressWarnings("unchecked")
   @Override
	protected final void setImageDrawableInto(Drawable drawable, View view) {
		this.applyDrawable((T)view, drawable);
	}
}
