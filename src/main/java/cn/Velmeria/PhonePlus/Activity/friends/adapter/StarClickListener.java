/*
 * Forwards star clicks to toggleStar, which ignores them while starred is null.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.view.View;

class StarClickListener implements View.OnClickListener {
    final ContactHeaderAdapter owner;
    StarClickListener(ContactHeaderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleStar();
    }
}
