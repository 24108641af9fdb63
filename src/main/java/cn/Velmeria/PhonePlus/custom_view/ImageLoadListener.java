/*
 * Declares three callbacks, onStart, onStop and onResult, the last receiving a URI string.
 */
package cn.Velmeria.PhonePlus.custom_view;

public interface ImageLoadListener {
    void onResult(String uri);
    void onStop();
    void onStart();
}
