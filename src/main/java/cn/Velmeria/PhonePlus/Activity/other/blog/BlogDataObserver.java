/*
 * Reacts to both a data change and an invalidation by handing the activity's current adapter back
 * to its onAdapterCreated callback.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.database.DataSetObserver;

class BlogDataObserver extends DataSetObserver {
	final BlogBaseAct activity;

	BlogDataObserver(BlogBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		activity.onAdapterCreated(activity.adapter);
	}

	@Override
	public void onInvalidated() {
		activity.onAdapterCreated(activity.adapter);
	}
}
