/*
 * Click handler for the GIF send screen: it packs the activity's kind id and GIF id into a bundle,
 * sends it as message 2173 through HandlerManager, then finishes the activity.
 */
package cn.Velmeria.PhonePlus.Activity.message.gif;

import android.os.Bundle;
import android.view.View;

import cn.Velmeria.PhonePlus.service.HandlerManager;

class GifSendClickListener implements View.OnClickListener {
    final GifSendAct activity;

    GifSendClickListener(GifSendAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_KIND_ID", activity.kindId);
        bundle.putInt("KEY_GIF_ID", activity.gifId);
        HandlerManager.getInstance().sendMessage(2173, bundle);
        activity.finish();
    }
}
