/*
 * Completion handler for one GIF download started by GifLoadTask.startLoad. The file at path is
 * decoded only when code is 0; any other code, or a decode error, gives null. Under the loader
 * lock it gives the result to every callback waiting on the key, clears loadingKey and starts the
 * next queued key, so downloads run one at a time.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;

import pl.droidsonroids.gif.GifDrawable;

class GifDownloadCallback implements HttpErrorCallback {

	final GifLoadTask task;
	final EndpointInfo key;

	GifDownloadCallback(GifLoadTask task, EndpointInfo key) {
		this.task = task;
		this.key = key;
	}

	@Override
	public void onFailure(String url, int code, String path) {
		GifDrawable gif = null;
		if (code == 0) {
			try {
				gif = new GifDrawable(path);
			} catch (IOException e) {
			}
		}

		synchronized (task.owner.lock) {
			// 取出而不是查找callback，下载完毕每个key只会回调一次
			HashMap<EndpointInfo, ArrayList<GifCallback>> listeners = task.owner.listeners;
			ArrayList<GifCallback> callbacks = listeners.remove(key);
			if (callbacks != null) {
				for (GifCallback listener : callbacks) {
					listener.onLoaded(key, gif);
				}
			}

			task.owner.loadingKey = null;

			// 从队列找一个来下载
			Queue<EndpointInfo> pending = task.owner.pending;
			if (!pending.isEmpty()) {
				// Chained through the same task object; the new GifDownloadCallback carries the
				// polled key, so the right listeners are notified.
				task.startLoad(pending.poll());
			}
		}
	}

}
