package cn.Velmeria.PhonePlus.service.upload;

import java.lang.ref.WeakReference;

/**
 *用途：回调接口 
 */
public abstract class ProgressListener {
	/**
	 * Held weakly so the listener does not keep its context reachable; getContext returns null
	 * once it is collected or if none was given.
	 */
	private WeakReference<Object> contextRef;

	/**
	 * 获取持有引用对象
	 * 
	 * @return 持有引用对象
	 */
	public Object getContext() {
		return contextRef != null ? contextRef.get() : null;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            持有引用对象
	 */
	public ProgressListener(Object context) {
		if (context != null) {
			contextRef = new WeakReference<Object>(context);
		}
	}

	/**
	 * 进度条回调函数
	 * 
	 * @param filePath
	 *            文件路径
	 * @param bytesWritten
	 *            已写字节
	 * @param totalBytes
	 *            总字节
	 */
	public abstract void onProgress(String filePath, long bytesWritten, long totalBytes);
}
