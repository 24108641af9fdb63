/*
 * Handles the action button on a new-friend row. It shows a progress dialog on the owning
 * NewFriendsAct, records an event under id "102" and asks ServiceHelper to add the row's user as a
 * friend.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.NewFriend;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class NewFriendsAcceptClickListener implements View.OnClickListener {
    final NewFriendsAdapter adapter;
    final NewFriend contact;

    NewFriendsAcceptClickListener(NewFriendsAdapter adapter, NewFriend contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        this.adapter.newFriendsAct.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.tian_jia_zhong);
        PNApplication.recordEvent("102", "\u65b0\u7684\u597d\u53cb\u754c\u9762-\u52a0\u4e3a\u597d\u53cb");
        // The dialog is shown before the request starts, and nothing in this listener dismisses
        // it.
        ServiceHelper.getInstance().addFriend(this.contact.getUserId());
    }
}
