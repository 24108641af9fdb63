/*
 * Emoji pager filled asynchronously: the constructor queues a DynamicEmojiLoader, so its contents
 * arrive after construction, on the main thread.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;

import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

public class DynamicFaceAdapter extends BaseFacePagerAdapter {

	public DynamicFaceAdapter(Context context) {
		super(context);
		 ThreadPoolManager.getInstance().submitTask(new DynamicEmojiLoader(this, this));
	}

	@Override
	protected boolean isRecentEnabled() {
		return false;
	}
}
