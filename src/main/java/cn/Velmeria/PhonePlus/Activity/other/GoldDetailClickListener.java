package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * Click handler for the title filter.
 */
class GoldDetailClickListener extends ExtendOnClickListener
{
    final GoldDetailAct activity;

    GoldDetailClickListener(GoldDetailAct golddetailact)
    {
        super();
        activity = golddetailact;
    }

    @Override
    public final void onClick(boolean flag, boolean flag1, boolean flag2, View view)
    {
        // The popup is toggled only when the third flag is false.
        if (!flag2)
        {
            activity.toggleTypePopup(activity.titleBar.rightImage);
        }
    }
}
