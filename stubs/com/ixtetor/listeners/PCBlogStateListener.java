// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_BLOG_THREAD_NOTIFY_INFO;

import java.util.ArrayList;

public interface PCBlogStateListener {
	void onQueryBlogNotifyStateChanged(int result, ArrayList<STRU_BLOG_THREAD_NOTIFY_INFO> blogNotifys);

	void onBlogNotifyShieldStateChanged(int op_type);

	void onBlogNotifyShieldFlagStateChanged(int result, byte flag);

	void onGetSGCacheList(int result);

	void onSetBlogFriendStateChanged(int result);

	void onBlogNotifyIDStateChanged(ArrayList<STRU_BLOG_THREAD_NOTIFY_INFO> notifyInfos);

	void onNewSGAttention(String content, long user_id, long plaza_id);
}
