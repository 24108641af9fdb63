/*
 * Callback reporting whether the face panel has become visible or hidden.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

public interface FaceVisibilityListener {

	void onVisibilityChanged(boolean visible);
}
