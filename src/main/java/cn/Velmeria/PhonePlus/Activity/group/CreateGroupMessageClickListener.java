/*
 * Click handler on the my-groups screen that opens CreateMessageActivity with MineGroupAct as the
 * launching context. The clicked view is not used.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.CreateMessageActivity;

class CreateGroupMessageClickListener implements View.OnClickListener {
    final MineGroupAct activity;

    CreateGroupMessageClickListener(MineGroupAct mineGroupAct) {
        this.activity = mineGroupAct;
    }

    public void onClick(View v) {
        CreateMessageActivity.launch(this.activity);
    }
}
