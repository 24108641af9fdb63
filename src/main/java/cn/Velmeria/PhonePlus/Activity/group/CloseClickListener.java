/*
 * Click handler that finishes the group-name screen it was built with, closing it without saving.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

/**
 * 关闭页面
 */
final class CloseClickListener implements View.OnClickListener {
    final SetGroupNameAct act;

    CloseClickListener(SetGroupNameAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.finish();
    }
}
