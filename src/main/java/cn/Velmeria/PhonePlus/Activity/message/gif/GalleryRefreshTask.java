/*
 * Runs on the main thread after GifGalleryAct's items change. It closes the loading dialog, ends
 * the pull-refresh animation, and either creates the grid adapter on first use or notifies the
 * existing one.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import cn.Velmeria.PhonePlus.adapter.GifGalleryAdapter;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;

class GalleryRefreshTask implements Runnable {
	final GifGalleryAct owner;

	GalleryRefreshTask(GifGalleryAct act) {
		owner = act;
	}

	@Override
	public void run() {
		owner.dismissLoadingDialog();
		owner.refreshView.onRefreshComplete();
		if (owner.hasMore) {
			owner.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		}

		if (owner.adapter == null) {
			owner.adapter = new GifGalleryAdapter(owner, owner.items);
			owner.gridView.setAdapter(owner.adapter);
		} else {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
