/*
 * Single-method callback with no arguments or result; EmptyAvatarCallback is a no-op
 * implementation.
 */
package cn.Velmeria.PhonePlus.custom_view;

/**
 * 回调接口
 */
public interface AvatarCallback {

    void onEvent();
}
