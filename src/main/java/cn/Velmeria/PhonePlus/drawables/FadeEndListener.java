/*
 * Callback that CrossFadeDrawable.draw calls whenever it finds the fade done.
 */
package cn.Velmeria.PhonePlus.drawables;

public interface FadeEndListener {
	void onFadeEnd();
}
