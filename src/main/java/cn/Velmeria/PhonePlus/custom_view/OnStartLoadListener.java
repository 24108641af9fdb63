/*
 * Called by LoadMoreFooter's button listener when the user asks to load more.
 */
package cn.Velmeria.PhonePlus.custom_view;

public interface OnStartLoadListener {

    void onStartLoad(LoadMoreFooter footer);
}
