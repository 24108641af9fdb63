/*
 * Finishes the host activity of a RandomChatMainFragment when the bound view is clicked.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	 final RandomChatMainFragment fragment;

	CloseClickListener(RandomChatMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
