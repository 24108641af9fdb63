package cn.Velmeria.PhonePlus.custom_view;

/**
 * Declares one callback, onAction, with no arguments and no return value.
 */
public interface BannerActionListener {

    void onAction();
}
