/*
 * Leaves matching and returns to the fragment at index 0. It first clears the user's private
 * extras on the service, then switches with the fragment's isMale and matcher 0. Unlike
 * MatchClickListener, it does not check network or online state.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.BaseFragment;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class ReturnClickListener extends ExtendOnClickListener {
	final RandomMatchFragment fragment;

	ReturnClickListener(RandomMatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		// Blocked while matchDisabled or repeated is set. This is separate from the
		// button's enabled state.
		if (!fragment.matchDisabled && !repeated) {
			ServiceHelper.getInstance().setUserPrivateExtras(fragment.userId, "");

			RandomChatAct parent = (RandomChatAct) fragment.getActivity();
			BaseFragment mainFragment = parent.getFragment(0);
			parent.switchFragment(fragment, mainFragment, fragment.isMale, 0);
		}
	}
}
