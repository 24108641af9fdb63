/*
 * Opens a list dialog of media choices titled with the operation string. The chosen index is
 * handled by PublishMenuDialogListener, which reaches the activity through this listener.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.IdRes;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.utils.UiHelper;

/**
 * 发布动态菜单监听器
 */
class PublishMenuClickListener implements View.OnClickListener {
    final BlogHomeAct activity;

    PublishMenuClickListener(BlogHomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiHelper.showListDialog(activity.getAppContext(), activity.getString(StringResources.cao_zuo),
                activity.getResources().getStringArray(IdRes.menu_media_select), new PublishMenuDialogListener(this));
    }
}
