/*
 * Title-bar click handler for GoldDetailAct that toggles the type popup.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class GoldDetailClickListener extends ExtendOnClickListener
{
    final GoldDetailAct activity;

    GoldDetailClickListener(GoldDetailAct activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(boolean networkAvailable, boolean online, boolean repeated, View view)
    {
        // The popup is toggled only when the click is not repeated.
        if (!repeated)
        {
            // The popup is anchored to the title bar's right image.
            activity.toggleTypePopup(activity.titleBar.rightImage);
        }
    }
}
