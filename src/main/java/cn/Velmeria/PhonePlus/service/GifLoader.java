/*
 * Singleton that runs GIF downloads one at a time. listeners maps each key to its waiting
 * callbacks, loadingKey is the one key being downloaded, and pending is the first-in first-out
 * list of keys waiting their turn. All three are changed only while holding lock, by GifLoadTask,
 * GifDownloadCallback and clear. load returns null for a key with a blank endpoint or endpoint
 * name; otherwise it returns the Future of a new GifLoadTask.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Future;

public final class GifLoader {

	private static GifLoader instance;

	final HashMap<EndpointInfo, ArrayList<GifCallback>> listeners = new HashMap<EndpointInfo, ArrayList<GifCallback>>();
	EndpointInfo loadingKey;
	final Queue<EndpointInfo> pending = new LinkedList<EndpointInfo>();
	final Object lock = new Object();

	private GifLoader() {}

	public static synchronized GifLoader getInstance() {
		if (instance == null)
			instance = new GifLoader();
		return instance;
	}

	public static boolean isInvalidKey(EndpointInfo key) {
		return key == null ? true : StringUtils.isBlank(key.getEndpoint()) || StringUtils.isBlank(key.getEndpointName());
	}

	public Future<?> load(EndpointInfo key, GifCallback listener) {
		return isInvalidKey(key) ? null : ThreadPoolManager.getInstance()
				.submitTask(new GifLoadTask(this, key, listener));
	}

	/**
	 * synchronized is reentrant, so callers already holding lock can call these.
	 */
	final boolean isLoading(EndpointInfo key) {
		synchronized (lock) {
			return key.equals(loadingKey);
		}
	}

	final boolean isQueued(EndpointInfo key) {
		synchronized (lock) {
			return pending.contains(key);
		}
	}

	/**
	 * Drops waiting callbacks without calling them. A download already in flight still finishes in
	 * GifDownloadCallback, which finds no listeners for its key.
	 */
	public void clear() {
		synchronized (lock) {
			pending.clear();
			listeners.clear();
			loadingKey = null;
		}
	}

}
