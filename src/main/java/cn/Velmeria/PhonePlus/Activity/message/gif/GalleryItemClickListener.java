/*
 * Opens GifSendAct for the tapped gallery item. It passes local paths and download URLs for both
 * the thumbnail and the full gif, plus the item's kind and gif ids.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.view.View;
import android.widget.AdapterView;

import cn.Velmeria.PhonePlus.model.GifItem;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final GifGalleryAct owner;

	GalleryItemClickListener(GifGalleryAct act) {
		owner = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GifItem item = owner.items.get(position);
		// getGifPath's flag is true for the thumbnail path and false for the full gif. The URL
		// calls below pair 0 with the thumbnail and 1 with the gif.
		String thumbPath = SdCardManager.getGifPath(item.getKindId(),
				item.getGifId(), true);
		String thumbUrl = PhonePlusApi.buildMarketUrlWithIds(item.getKindId(),
				item.getGifId(), 0);
		String gifPath = SdCardManager.getGifPath(item.getKindId(),
				item.getGifId(), false);
		String gifUrl = PhonePlusApi.buildMarketUrlWithIds(item.getKindId(),
				item.getGifId(), 1);
		GifSendAct.start(owner.getAppContext(), thumbPath, thumbUrl, gifPath,
				gifUrl, item.getKindId(), item.getGifId());
	}
}
