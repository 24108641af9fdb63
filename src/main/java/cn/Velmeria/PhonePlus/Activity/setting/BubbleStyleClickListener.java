/*
 * On a non-repeated tap in MessageSetAct, opens the bubble style screen and then records analytics
 * event "102" with its label; the network flags play no part.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class BubbleStyleClickListener extends ExtendOnClickListener {
    final MessageSetAct activity;

    BubbleStyleClickListener(MessageSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        if (!repeated) {
            // The intent is built on the application context but launched through the activity's
            // own startActivity.
            Intent intent = new Intent(activity.getAppContext(), BubbleStyleSetAct.class);
            activity.startActivity(intent);
            PNApplication.recordEvent("102", "气泡样式");
        }
    }
}
