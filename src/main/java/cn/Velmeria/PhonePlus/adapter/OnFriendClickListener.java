/*
 * Callback that receives a blacklist row's view, its friend and the adapter's type.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.model.Friend;

public interface OnFriendClickListener {
    public void onClick(View view, Friend friend, int type);
}
