package cn.Velmeria.PhonePlus.custom_view;

/**
 * Marks a screen that the activity stack keeps track of.
 */
public interface ActivityHost {
}
