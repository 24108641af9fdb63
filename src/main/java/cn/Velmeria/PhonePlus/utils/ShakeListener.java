package cn.Velmeria.PhonePlus.utils;

/**
 * Called when a shake event is detected.
 */
public interface ShakeListener {
	/**
	 * Called when a shake event is detected.
	 */
	void onShake();
}
