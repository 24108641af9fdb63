/*
 * Publish button handler. When the check in onClick passes, it hides the emoji panel if it is
 * shown, shows the progress dialog and then calls requestData, so progress is visible before the
 * request starts.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class PublishBlogClickListener extends ExtendOnClickListener {
    final PublishBlogAct activity;

    PublishBlogClickListener(PublishBlogAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // Acts only with network available and online, on a click that is not repeated.
        if (networkAvailable && online && !repeated) {
            if (ViewUtils.isVisible(activity.faceInputBox))
                ViewUtils.setVisibilityIfChanged(activity.faceInputBox, View.GONE);
            activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.fa_bu_zhong);
            activity.requestData();
        }
    }
}
