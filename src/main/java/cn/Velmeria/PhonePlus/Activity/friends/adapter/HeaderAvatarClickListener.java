/*
 * Opens the avatar preview from the header's avatar view. A positive owner.number uses the preview
 * by number; otherwise it uses the contact preview by userId and name. The owner's Context is cast
 * to Activity.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.app.Activity;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.AvatarPreViewAct;

class HeaderAvatarClickListener implements View.OnClickListener {
    final ContactHeaderAdapter owner;
    final HeaderHolder holder;

    HeaderAvatarClickListener(ContactHeaderAdapter owner, HeaderHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (owner.number > 0){
            AvatarPreViewAct.start((Activity) owner.getContext(), owner.number, holder.avatarView, null, 0);
        }
        else {
            AvatarPreViewAct.startForContact((Activity) owner.getContext(), holder.avatarView, owner.userId, owner.name);
        }
    }
}
