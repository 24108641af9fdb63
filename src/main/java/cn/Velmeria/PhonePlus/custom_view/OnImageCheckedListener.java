/*
 * Callback told when an image checkbox's checked state changes.
 */
package cn.Velmeria.PhonePlus.custom_view;

public interface OnImageCheckedListener {

    void onCheckedChanged(ImageCheckbox view, boolean checked);
}
