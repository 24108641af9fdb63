/*
 * Closes the publish screen by calling the activity's finish() when the view is clicked.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PublishBlogAct activity;

    CloseClickListener(PublishBlogAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
