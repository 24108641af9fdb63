/*
 * Receives a finished gesture's length and the MD5 of its node index string.
 */
package cn.Velmeria.PhonePlus.custom_view.gesture;

public interface GestureFinishListener {
    public void onFinished(int length, String password);
}
