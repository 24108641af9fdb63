/*
 * Calls the adapter's current phone through CallLauncher, with its registerFlag, an empty last
 * argument and the clicked view's Context.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.service.CallLauncher;

class PhoneClickListener implements View.OnClickListener {
    final PhoneAdapter owner;

    PhoneClickListener(PhoneAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CallLauncher.call(v.getContext(), owner.registerFlag, owner.phone, "");
    }
}
