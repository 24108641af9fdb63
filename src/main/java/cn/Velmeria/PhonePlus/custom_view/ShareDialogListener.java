/*
 * Callbacks from ShareDialog: confirmed text with its suffix, cancel, and title clicks.
 */
package cn.Velmeria.PhonePlus.custom_view;

public interface ShareDialogListener {
	void onSure(String content);
	void onCancel();
    void onTitleClick();
}
