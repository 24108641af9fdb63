package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;
import android.view.ViewGroup;

/** "Got it" button of the first-visit guide in {@link FriendDetailAct}: removes the guide. */
class GuideButtonClickListener implements View.OnClickListener {
    final FriendDetailAct activity;

    GuideButtonClickListener(FriendDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((ViewGroup) activity.guideShade.getParent()).removeView(activity.guideShade);
        activity.guideShade = null;
    }
}
