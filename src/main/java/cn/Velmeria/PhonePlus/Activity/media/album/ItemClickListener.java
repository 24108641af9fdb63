package cn.Velmeria.PhonePlus.Activity.media.album;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final HorizontaList list;
	final ImageEntry entry;

	ItemClickListener(HorizontaList list, ImageEntry entry) {
		this.list = list;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		list.itemClick.onItemClick(v, entry.getImageId(), entry);
	}
}
