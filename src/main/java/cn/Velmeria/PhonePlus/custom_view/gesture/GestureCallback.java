/*
 * Receives the result of comparing a drawn gesture with the expected one.
 */
package cn.Velmeria.PhonePlus.custom_view.gesture;

public interface GestureCallback {
    public void onMatched();

    public void onMismatched();
}
