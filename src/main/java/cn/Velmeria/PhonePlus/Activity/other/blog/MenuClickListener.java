/*
 * Click handler that calls onAvatarClick with the clicked view and the activity's currentUserId.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final BlogHomeAct activity;

    MenuClickListener(BlogHomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAvatarClick(v, activity.currentUserId);
    }
}
