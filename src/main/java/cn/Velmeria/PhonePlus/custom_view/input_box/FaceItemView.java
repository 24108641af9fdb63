/*
 * Draws one face-group tab whose background swaps between a normal and a selected drawable. One
 * constructor loads both drawables from resource ids; the other decodes them from file paths for
 * downloaded packs. Each constructor sizes the tab from the owner's selection dimensions, stores
 * faceTag both as the view tag and as a field, and attaches a FaceItemClickListener bound to the
 * owner.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 表情分组列表项
 * 
 */
class FaceItemView extends ImageView {

	public FaceItemView(MessageInputBoxFace owner, Context context, int normalDrawable, int selectedDrawable, int faceTag, String path) {
		super(context);
		this.owner = owner;
		this.selectedDrawable = getContext().getResources().getDrawable(selectedDrawable);
		this.normalDrawable = getContext().getResources().getDrawable(normalDrawable);

		// selectionWidth and selectionHeight stay 0 unless the owner ran initView outside edit
		// mode.
		setLayoutParams(new LinearLayout.LayoutParams(owner.selectionWidth, owner.selectionHeight));
		setBackgroundDrawable(this.normalDrawable);
		setOnClickListener(new FaceItemClickListener(owner));
		// FaceItemClickListener dispatches on this boxed tag, not on the faceTag field.
		setTag(faceTag);
		this.faceTag = faceTag;
		this.path = path;
	}

	final MessageInputBoxFace owner;

	private Drawable selectedDrawable;

	private Drawable normalDrawable;

	int faceTag;

	String path;

	public FaceItemView(MessageInputBoxFace owner, Context context, String normalDrawable, String selectedDrawable, int faceTag, String path) {
		super(context);

		this.owner = owner;
		// Drawable.createFromPath returns null for a file it cannot decode, which leaves the tab
		// with no background.
		this.selectedDrawable = Drawable.createFromPath(selectedDrawable);
		this.normalDrawable = Drawable.createFromPath(normalDrawable);

		setLayoutParams(new LinearLayout.LayoutParams(owner.selectionWidth, owner.selectionHeight));
		setBackgroundDrawable(this.normalDrawable);
		setOnClickListener(new FaceItemClickListener(owner));
		setTag(faceTag);
		this.faceTag = faceTag;
		this.path = path;

	}

	/**
	 * Only swaps the background and does not call super, so the owner's selectedView is what
	 * records the current tab.
	 */
	@Override
	public void setSelected(boolean selected) {
		setBackgroundDrawable(selected ? selectedDrawable : normalDrawable);
	}

}
