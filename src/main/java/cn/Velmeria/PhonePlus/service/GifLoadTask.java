/*
 * Runs on the thread pool for each GifLoader.load call. If the key is neither downloading nor
 * queued, it first tries the GIF already saved at the emoji path and returns it directly.
 * Otherwise, or if that fails, the listener is registered under the key. The key is then
 * downloaded at once when the loader is idle, or queued once when it is busy. GifDownloadCallback
 * also calls startLoad to start the next queued download.
 */
package cn.Velmeria.PhonePlus.service;

import android.graphics.drawable.Drawable;

import cn.Velmeria.PhonePlus.model.EndpointInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;

import pl.droidsonroids.gif.GifDrawable;

class GifLoadTask implements Runnable {

	final GifLoader owner;
	final EndpointInfo key;
	final GifCallback listener;

	GifLoadTask(GifLoader owner, EndpointInfo key, GifCallback listener) {
		this.owner = owner;
		this.key = key;
		this.listener = listener;
	}

	@Override
	public void run() {
		EndpointInfo key = this.key;
		synchronized (owner.lock) {
			// 如果当前正在下载，或已在队列中，则直接加入（其实后面做法的作用也是把callback加到集合里）
			if (!owner.isLoading(key) && !owner.isQueued(key)) {
				try {
					String path = SdCardManager.getEmojiDynamicPath(key);
					Drawable d = new GifDrawable(path);
					if (null != listener) {
						listener.onLoaded(this.key, d);
					}
					return;
				} catch (Throwable e) {
				}
			}

			// 加入到Callback集合
			if (listener != null) {
				HashMap<EndpointInfo, ArrayList<GifCallback>> listeners = owner.listeners;
				ArrayList<GifCallback> list = listeners.get(key);
				if (list == null) {
					list = new ArrayList<GifCallback>();
					listeners.put(key, list);
				}
				list.add(listener);
			}

			// 加入队列并调度
			Queue<EndpointInfo> pending = owner.pending;
			// Idle means no pending keys and no key loading. A key already loading or queued is
			// not added again, so its listener only joins the existing list.
			if (pending.isEmpty() && owner.loadingKey == null) {
				// 空闲时准备开始下载
				startLoad(key);
			} else {
				// 正在忙，则加入队列
				if (!owner.isLoading(key) && !owner.isQueued(key)) {
					pending.offer(key);
				}
			}
		}
	}

	/**
	 * Both callers hold owner.lock here. loadingKey is set before the request so that isLoading
	 * sees it at once.
	 */
	final void startLoad(EndpointInfo key) {
		String path = SdCardManager.getEmojiDynamicPath(key);
		owner.loadingKey = key;
		PhonePlusApi.downloadDynamicFile(key.toString(), path, key, new GifDownloadCallback(this, key));
	}

}
