/*
 * Forwards checkbox changes in grid cells to ImageGridFragment.toggleSelection. It passes the
 * checkbox itself, whose tag ImageGridAdapter sets to the image Uri.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final ImageGridFragment panel;

	CheckChangeListener(ImageGridFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
		panel.toggleSelection(checkbox, checked);
	}
}
