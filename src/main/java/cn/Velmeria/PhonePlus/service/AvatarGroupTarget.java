/*
 * Adapts one slot of an AvatarGroupView as an image-loading target. The index chooses which avatar
 * is read, sized and replaced. A loaded bitmap is wrapped in a CircleDrawable before it goes into
 * that slot, while a drawable is set as given.
 */
package cn.Velmeria.PhonePlus.service;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.Velmeria.PhonePlus.widget.AvatarGroupView;
import cn.Velmeria.PhonePlus.widget.TypedViewAware;

public class AvatarGroupTarget extends TypedViewAware<AvatarGroupView> {

	private final int avatarIndex;

	public AvatarGroupTarget(AvatarGroupView groupView, int avatarIndex) {
		super(groupView);
		this.avatarIndex = avatarIndex;
	}

	@Override
	public int getId() {
		AvatarGroupView view = getWrappedView();
		// The id mixes the slot index with the view's hash, so each slot of one view gets its own
		// id; for example, index 2 adds 62 to the view's hash. Once the view is gone, the target's
		// own hash is used instead.
		return view == null ? super.hashCode() : avatarIndex * 31 + view.hashCode();
	}

	@Override
	public Drawable getDrawable() {
		AvatarGroupView view = getWrappedView();
		return view == null ? null : view.getAvatar(avatarIndex);
	}

	@Override
	public int getWidth() {
		AvatarGroupView view = getWrappedView();
		// An avatar size of -1 means no fixed size. The target then takes the wrapped view's width
		// and halves it when more than one avatar is shown; for example, 120 becomes 60.
		if (view !=null && view.getAvatarSize() != -1) {
			return view.getAvatarSize();
		} else {
			int width = super.getWidth();
			if (view != null && view.getCurrentAvatarCount() > 1) {
				width = width / 2;
			}
			return width;
		}
	}

	@Override
	public int getHeight() {
		// Targets are square, so the height always equals the width.
		return getWidth();
	}

	@Override
	protected void applyBitmap(AvatarGroupView wrappedView, Bitmap bitmap) {
		wrappedView.setAvatar(avatarIndex, new CircleDrawable(bitmap));
	}

	@Override
	protected void applyDrawable(AvatarGroupView wrappedView, Drawable drawable) {
		wrappedView.setAvatar(avatarIndex, drawable);
	}
}
