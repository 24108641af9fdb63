/*
 * Single callback with no arguments, called through onAction.
 */
package cn.Velmeria.PhonePlus.callbacks;

public interface ActionCallback {
    public void onAction();
}
