package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class MatchClickListener extends ExtendOnClickListener {
	final RandomMatchFragment fragment;

	MatchClickListener(RandomMatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(boolean canDoubleClick, boolean canLongClick, boolean forbidQuickClick, View v) {
		// Needs both flags. Passing the current isMatching makes each click toggle matching.
		if (canDoubleClick && canLongClick) {
			fragment.toggleMatch(fragment.isMatching);
		}
	}
}
