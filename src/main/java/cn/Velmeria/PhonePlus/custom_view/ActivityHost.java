package cn.Velmeria.PhonePlus.custom_view;

import android.app.Activity;

/**
 * Marks a screen that the activity stack keeps track of.
 */
public interface ActivityHost {
    String getPageNameOverride();

    Activity getActivity();

    TouchCloseLayout getTouchCloseLayout();
}
