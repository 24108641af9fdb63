/*
 * Receives one page of gifs for GifGalleryAct. It stores hasMore, appends the page, re-sorts and
 * redraws the grid, then writes the whole list to the database.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.model.GifItem;
import cn.Velmeria.PhonePlus.service.data.db.GifGalleryDao;
import cn.Velmeria.PhonePlus.service.http_handlers.GifListHandler;

import java.util.List;

class GifListResponseHandler extends GifListHandler {
	final GifGalleryAct owner;
	final long requestTime;

	GifListResponseHandler(GifGalleryAct act, int requestId, int page,
			long orderId, int kindId, long reqTime) {
		super(requestId, page, orderId, kindId);
		owner = act;
		requestTime = reqTime;
	}

	@Override
	public void onResult(int page, List<GifItem> res, boolean hasMore) {
		owner.hasMore = hasMore;
		owner.items.addAll(res);
		owner.refreshList(requestTime);

		// A first-page response (requestTime 0) wipes every cached row before the full item list
		// is inserted again.
		if (requestTime == 0) {
			GifGalleryDao.deleteRows(null, null);
		}

		GifGalleryDao.insertAll(owner.items);
	}
}
