/*
 * A click hides the add-friend layout at once and passes the database and config work to
 * DeleteChatTask on the shared thread pool.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

class DeleteChatClickListener implements View.OnClickListener {

    final SingleMessageDetailAct activity;

    DeleteChatClickListener(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.addFriendLayout.setVisibility(View.GONE);
        ThreadPoolManager.getInstance().submitTask(new DeleteChatTask(this));
    }
}
